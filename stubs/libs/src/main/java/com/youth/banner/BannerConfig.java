// Stand-in for Banner 1.4.x (com.youth.banner): the indicator gravity value the project names.
package com.youth.banner;

public class BannerConfig {
    public static final int CENTER = 6;
}
