// Stand-in for RandomColor (not served): a random bright, fairly saturated colour.
package com.github.lzyzsd.randomcolor;

import android.graphics.Color;

import java.util.Random;

public class RandomColor {
    private final Random random = new Random();

    public int randomColor() {
        return Color.HSVToColor(new float[]{random.nextInt(360), 0.5f + random.nextFloat() * 0.5f, 0.7f + random.nextFloat() * 0.3f});
    }
}
