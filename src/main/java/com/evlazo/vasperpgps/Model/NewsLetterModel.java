package com.evlazo.vasperpgps.Model;

/** One news letter in the list: its title text. */
public class NewsLetterModel {
    String text;

    public NewsLetterModel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
