// Stand-in for the banner library (com.youth.banner, not served by any registry): the page change
// animations. Default is the ViewPager's own slide.
package com.youth.banner;

public enum Transformer {
    Default
}
