/*
 * Hands out colours from a fixed palette of twenty in shuffled rounds, so no colour repeats until
 * all twenty have been used.
 */
package com.dordalor.thepowerofnow.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Stack;

public class RandomColors {
    private Stack<Integer> colors = new Stack<>();
    private Stack<Integer> recycle = new Stack<>();

    public RandomColors() {
        this.recycle.addAll(Arrays.asList(
                0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5,
                0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
                0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800,
                0xFFFF5722, 0xFF795548, 0xFF9E9E9E, 0xFF607D8B, 0xFF333333
        ));
    }

    public int getColor() {
        // When a round is used up, every colour moves from recycle back into colors and is
        // reshuffled. For example, the 21st call starts a new order of the same twenty.
        if (this.colors.size() == 0) {
            while (!this.recycle.isEmpty()) {
                this.colors.push(this.recycle.pop());
            }
            Collections.shuffle(this.colors);
        }
        Integer color = this.colors.pop();
        this.recycle.push(color);
        return color;
    }
}
