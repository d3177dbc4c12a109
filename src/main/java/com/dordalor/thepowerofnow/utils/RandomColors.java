package com.dordalor.thepowerofnow.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Stack;

public class RandomColors {
    private Stack<Integer> colors = new Stack<>();
    private Stack<Integer> recycle = new Stack<>();

    public RandomColors() {
        this.recycle.addAll(Arrays.asList(
                new Integer[]{
                        Integer.valueOf(-769226), Integer.valueOf(-1499549), Integer.valueOf(-6543440),
                        Integer.valueOf(-10011977), Integer.valueOf(-12627531),
                        Integer.valueOf(-14575885), Integer.valueOf(-16537100),
                        Integer.valueOf(-16728876), Integer.valueOf(-16738680),
                        Integer.valueOf(-11751600), Integer.valueOf(-7617718),
                        Integer.valueOf(-3285959), Integer.valueOf(-5317),
                        Integer.valueOf(-16121), Integer.valueOf(-26624), Integer.valueOf(-43230),
                        Integer.valueOf(-8825528), Integer.valueOf(-6381922),
                        Integer.valueOf(-10453621), Integer.valueOf(-13421773)
                }
        ));
    }

    public int getColor() {
        if (this.colors.size() == 0) {
            while (!this.recycle.isEmpty()) {
                this.colors.push(this.recycle.pop());
            }
            Collections.shuffle(this.colors);
        }
        Integer color = this.colors.pop();
        this.recycle.push(color);
        return color.intValue();
    }
}
