package com.eltabex.model;

/**
 * A colour offered for a new tag; colorSelected is 1 for the chosen one, else 0.
 */
public class Colors {
    private String color;
    private int colorSelected;

    public Colors(String color, int colorSelected) {
        this.color = color;
        this.colorSelected = colorSelected;
    }

    public String getColor() {
        return color;
    }

    /**
     * Returns int despite the is-prefix: 1 for selected, 0 for not.
     */
    public int isColorSelected() {
        return colorSelected;
    }

    public void setColorSelected(int colorSelected) {
        this.colorSelected = colorSelected;
    }
}
