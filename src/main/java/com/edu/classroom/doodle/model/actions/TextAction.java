/*
 * Pairs the ActionType_Text type with a TextContent record holding id, text, color, font size and
 * position. The record's fields are public. setContent replaces null with an empty record, so
 * getContent never returns null.
 */
package com.edu.classroom.doodle.model.actions;

import edu.drariza.board.ActionType;

/** A text placed on the board. */
public class TextAction extends DoodleAction {

  private TextContent content = new TextContent();

  public TextAction() {
    super(ActionType.ActionType_Text);
  }

  public TextContent getContent() {
    return content;
  }

  public void setContent(TextContent content) {
    // The given content is kept, not copied, so later changes to that object show through this
    // action.
    this.content = content == null ? new TextContent() : content;
  }

  /** What a text shows and where: position in 1/10000 of the board size, font size in sp. */
  public static class TextContent implements Cloneable {
    public String textId = "";
    public String text = "";
    public String color = "";
    public int fontSize;
    public int x;
    public int y;

    public String getTextId() {
      return textId;
    }

    public String getText() {
      return text;
    }

    public String getColor() {
      return color;
    }

    public int getFontSize() {
      return fontSize;
    }

    public int getX() {
      return x;
    }

    public int getY() {
      return y;
    }

    @Override
    public TextContent clone() {
      try {
        // TextContent implements Cloneable, so super.clone cannot fail. All its fields are strings
        // or ints, so the shallow copy shares nothing mutable.
        return (TextContent) super.clone();
      } catch (CloneNotSupportedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
