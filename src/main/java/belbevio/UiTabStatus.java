/*
 * Defines the wire numbers of a tab's status, 0 for unknown and 1 for disabled, and the adapter
 * UiTab uses to read and write tag 4.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UiTabStatus implements WireEnum {
    UiTabStatusUnknown(0),

    UiTabStatusDisabled(1);

    public static final ProtoAdapter<UiTabStatus> ADAPTER = new ProtoAdapter_UiTabStatus();

    private final int value;

    UiTabStatus(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static UiTabStatus fromValue(int value) {
        // Any number other than 0 or 1 gives null. The EnumAdapter reports that as a missing
        // constant, which UiTab.decode stores as an unknown field.
        switch (value) {
            case 0: return UiTabStatusUnknown;
            case 1: return UiTabStatusDisabled;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Delegates number lookup to fromValue, so adding a constant also needs a new case there.
     */
    private static final class ProtoAdapter_UiTabStatus extends EnumAdapter<UiTabStatus> {
        ProtoAdapter_UiTabStatus() {
            super(UiTabStatus.class);
        }

        @Override
        protected UiTabStatus fromValue(int value) {
            return UiTabStatus.fromValue(value);
        }
    }
}
