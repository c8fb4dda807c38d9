/*
 * Maps a fixed set of tag attribute constants to the integers 0 through 12 used on the protobuf
 * wire, and ADAPTER converts between the two. Constants and numbers are paired once in the
 * constructor arguments and again in fromValue, so the two must be kept in step.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum TagAttr implements WireEnum {
  TagAttrUnknown(0),

  TagAttrPDF(1),

  TagAttrH5(2),

  TagAttrInteractive(3),

  TagAttrNormal(4),

  TagAttrContent(5),

  TagAttrAnswer(6),

  TagAttrClick(7),

  TagAttrDrag(8),

  TagAttrMemCard(9),

  TagAttrSingleQuiz(10),

  TagAttrConQuiz(11),

  TagAttrDragGame(12);

  public static final ProtoAdapter<TagAttr> ADAPTER = new ProtoAdapter_TagAttr();

  private final int value;

  TagAttr(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Reverse lookup from a wire number. For example, 12 gives TagAttrDragGame, while 13 or any
   * negative value gives null, which the enum adapter turns into an EnumConstantNotFoundException
   * during decoding.
   */
  public static TagAttr fromValue(int value) {
    switch (value) {
      case 0: return TagAttrUnknown;
      case 1: return TagAttrPDF;
      case 2: return TagAttrH5;
      case 3: return TagAttrInteractive;
      case 4: return TagAttrNormal;
      case 5: return TagAttrContent;
      case 6: return TagAttrAnswer;
      case 7: return TagAttrClick;
      case 8: return TagAttrDrag;
      case 9: return TagAttrMemCard;
      case 10: return TagAttrSingleQuiz;
      case 11: return TagAttrConQuiz;
      case 12: return TagAttrDragGame;
      default: return null;
    }
  }

  private static final class ProtoAdapter_TagAttr extends EnumAdapter<TagAttr> {
    ProtoAdapter_TagAttr() {
      super(TagAttr.class);
    }

    @Override
    protected TagAttr fromValue(int value) {
      return TagAttr.fromValue(value);
    }
  }
}
