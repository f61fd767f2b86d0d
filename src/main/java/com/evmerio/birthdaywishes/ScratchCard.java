package com.evmerio.birthdaywishes;

/**
 * One scratch card: its message, the link that sends it, the message's text colour and the card
 * image (a drawable id).
 */
public class ScratchCard {
    private String message;
    private String link;
    private int textColor;
    private int image;

    public ScratchCard(String message, String link, int textColor, int image) {
        this.message = message;
        this.link = link;
        this.textColor = textColor;
        this.image = image;
    }

    public String getMessage() {
        return message;
    }

    public String getLink() {
        return link;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getImage() {
        return image;
    }
}
