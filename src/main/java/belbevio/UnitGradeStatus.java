/*
 * Defines the grading states of a unit as wire numbers 0 to 5, from unknown through unfinished,
 * ready, done and rejected to not needing grading. fromValue maps a number back to a constant, and
 * the adapter uses that lookup when decoding.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UnitGradeStatus implements WireEnum {
    UnitGradeStatusUnknown(0),
    /**
     * 未完成
     */
    UnitGradeStatusUnFinished(1),
    /**
     * 可阅卷
     */
    UnitGradeStatusReady(2),
    /**
     * 已阅卷
     */
    UnitGradeStatusDone(3),
    /**
     * 请重做
     */
    UnitGradeStatusRejected(4),
    /**
     * 此单元不需要阅卷
     */
    UnitGradeStatusNoNeed(5);

    public static final ProtoAdapter<UnitGradeStatus> ADAPTER = new ProtoAdapter_UnitGradeStatus();

    private final int value;

    UnitGradeStatus(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static UnitGradeStatus fromValue(int value) {
        // The numbers are contiguous from 0 to 5. Any other number gives null, which EnumAdapter
        // turns into an EnumConstantNotFoundException for the decoding message to handle.
        switch (value) {
            case 0: return UnitGradeStatusUnknown;
            case 1: return UnitGradeStatusUnFinished;
            case 2: return UnitGradeStatusReady;
            case 3: return UnitGradeStatusDone;
            case 4: return UnitGradeStatusRejected;
            case 5: return UnitGradeStatusNoNeed;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Wire's EnumAdapter writes getValue as a varint when encoding and calls this override when
     * reading. A new constant therefore needs a matching switch case.
     */
    private static final class ProtoAdapter_UnitGradeStatus extends EnumAdapter<UnitGradeStatus> {
        ProtoAdapter_UnitGradeStatus() {
            super(UnitGradeStatus.class);
        }

        @Override
        protected UnitGradeStatus fromValue(int value) {
            return UnitGradeStatus.fromValue(value);
        }
    }
}
