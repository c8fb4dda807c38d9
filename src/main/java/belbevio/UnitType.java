/*
 * Defines a unit's kind with the wire numbers 0, 3, 4 and 5, plus an adapter that Unit uses for
 * tag 2.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UnitType implements WireEnum {
    UnitTypeUnknown(0),

    UnitTypeExercise(3),

    UnitTypeExam(4),

    UnitTypeMaterial(5);

    public static final ProtoAdapter<UnitType> ADAPTER = new ProtoAdapter_UnitType();

    private final int value;

    UnitType(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static UnitType fromValue(int value) {
        // Numbers 1 and 2 have no constant, so they give null, as does anything above 5.
        // Unit.decode then keeps such a number as an unknown field.
        switch (value) {
            case 0: return UnitTypeUnknown;
            case 3: return UnitTypeExercise;
            case 4: return UnitTypeExam;
            case 5: return UnitTypeMaterial;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Lookups go through fromValue, so any constant added to the enum also needs a case there.
     */
    private static final class ProtoAdapter_UnitType extends EnumAdapter<UnitType> {
        ProtoAdapter_UnitType() {
            super(UnitType.class);
        }

        @Override
        protected UnitType fromValue(int value) {
            return UnitType.fromValue(value);
        }
    }
}
