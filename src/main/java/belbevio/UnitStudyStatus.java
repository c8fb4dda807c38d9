/*
 * Defines a unit's study state with the wire numbers 0, 4 and 5, plus an adapter for reading and
 * writing them.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UnitStudyStatus implements WireEnum {
    UnitStudyStatusUnknown(0),
    UnitStudyStatusStudying(4),
    UnitStudyStatusStudied(5);

    public static final ProtoAdapter<UnitStudyStatus> ADAPTER = new ProtoAdapter_UnitStudyStatus();

    private final int value;

    UnitStudyStatus(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static UnitStudyStatus fromValue(int value) {
        // Numbers 1 to 3 are deliberately absent from this switch. They, and any value above 5,
        // give null, so the adapter reports them as unknown constants.
        switch (value) {
            case 0: return UnitStudyStatusUnknown;
            case 4: return UnitStudyStatusStudying;
            case 5: return UnitStudyStatusStudied;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Wraps fromValue so EnumAdapter can decode, and writes getValue when encoding.
     */
    private static final class ProtoAdapter_UnitStudyStatus extends EnumAdapter<UnitStudyStatus> {
        ProtoAdapter_UnitStudyStatus() {
            super(UnitStudyStatus.class);
        }

        @Override
        protected UnitStudyStatus fromValue(int value) {
            return UnitStudyStatus.fromValue(value);
        }
    }
}
