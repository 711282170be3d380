// Stand-in for MPAndroidChart (not served here): keeps what it is given; the charts draw it simply.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    public String text = "";
}
