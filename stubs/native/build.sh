#!/usr/bin/env bash
# Builds the reader driver stand-ins (src/) with gcc for this machine's architecture into
# target/lib: libtzf.so, librd01f.so and libHf_jni.so. Usage: build.sh [JAVA_HOME]
set -euo pipefail
cd "$(dirname "$0")"
jdk=${1:-$(dirname "$(readlink -f "$(command -v javac)")")/..}
[ -f "$jdk/include/jni.h" ] || jdk=$(dirname "$(readlink -f "$(command -v javac)")")/..
cc=(gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o)
mkdir -p target/lib
"${cc[@]}" target/lib/libtzf.so src/field.c src/reader.c -lpthread
"${cc[@]}" target/lib/librd01f.so -DRD01F src/field.c src/reader.c -lpthread
"${cc[@]}" target/lib/libHf_jni.so src/field.c src/hf_jni.c -lpthread
