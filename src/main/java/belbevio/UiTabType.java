/*
 * Defines the wire numbers 0 to 5 for a tab's type and the adapter UiTab uses to encode and decode
 * tag 3.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UiTabType implements WireEnum {
    UiTabTypeUnknown(0),

    UiTabTypePrepare(1),

    UiTabTypeLive(2),

    UiTabTypeQuiz(3),

    UiTabTypePlayBack(4),

    UiTabTypeCourseware(5);

    public static final ProtoAdapter<UiTabType> ADAPTER = new ProtoAdapter_UiTabType();

    private final int value;

    UiTabType(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static UiTabType fromValue(int value) {
        // The numbers run without gaps from 0 to 5. Anything outside that range, such as 6 or -1,
        // gives null, and UiTab.decode then keeps the raw number as an unknown field while
        // tab_type stays UiTabTypeUnknown.
        switch (value) {
            case 0: return UiTabTypeUnknown;
            case 1: return UiTabTypePrepare;
            case 2: return UiTabTypeLive;
            case 3: return UiTabTypeQuiz;
            case 4: return UiTabTypePlayBack;
            case 5: return UiTabTypeCourseware;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Relies on fromValue for lookups, so a new constant needs both an enum entry and a switch
     * case.
     */
    private static final class ProtoAdapter_UiTabType extends EnumAdapter<UiTabType> {
        ProtoAdapter_UiTabType() {
            super(UiTabType.class);
        }

        @Override
        protected UiTabType fromValue(int value) {
            return UiTabType.fromValue(value);
        }
    }
}
