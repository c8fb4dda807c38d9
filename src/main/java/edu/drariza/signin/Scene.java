/*
 * Lists the three scene kinds with their protobuf numbers 0, 1 and 2 and converts between a number
 * and a constant. ADAPTER writes getValue as a varint and on reading uses fromValue, whose null
 * for any other number marks the value as unknown.
 */
package edu.drariza.signin;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Scene implements WireEnum {
  SceneUnknown(0),

  SceneLive(1),

  ScenePlayback(2);

  public static final ProtoAdapter<Scene> ADAPTER = new ProtoAdapter_Scene();

  private final int value;

  Scene(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static Scene fromValue(int value) {
    switch (value) {
      case 0: return SceneUnknown;
      case 1: return SceneLive;
      case 2: return ScenePlayback;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_Scene extends EnumAdapter<Scene> {
    ProtoAdapter_Scene() {
      super(Scene.class);
    }

    @Override
    protected Scene fromValue(int value) {
      return Scene.fromValue(value);
    }
  }
}
