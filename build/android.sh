#!/usr/bin/env bash
# Prepares an Android module for Maven, which can't read an AAR: unpacks each AAR that
# copy-dependencies put in target/aars onto the class path (target/classes), links the module's
# resources with Debian's aapt into target/resources.ap_ (and R.java into target/generated-sources/r
# unless the module keeps its own R), and tells Robolectric where they are.
# Usage: build/android.sh MODULE_DIR [noR]
set -euo pipefail
cd "$1"
t=$PWD/target
rm -rf "$t/aar"; mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(); pkgs=()
for a in "$t"/aars/*.aar; do
  [ -e "$a" ] || continue
  d=$t/aar/$(basename "$a" .aar)
  mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -d "$t/classes" || [ $? = 11 ]; }
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
[ -f src/main/AndroidManifest.xml ] || exit 0   # a plain jar module (stubs/libs): class path only
args=(package -f -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay
      -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_")
[ -d src/main/assets ] && args+=(-A src/main/assets)
if [ "${2:-}" != noR ]; then
  args+=(-m -J "$t/generated-sources/r")
  [ ${#pkgs[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
fi
aapt "${args[@]}"
package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$package
PROPS
