/*
 * Checks the reward rules against the server state that a fresh RewardRoom holds for each test.
 * The RewardRoutes calls change that state directly, and the test reads it back through the app's
 * own sources over room.retrofit. Kotlin suspend fetches are called from Java through
 * BuildersKt.runBlocking, which blocks the test thread until the continuation resumes. The checks
 * compare the live and playback award rankings, add up the counts from the channel's messages and
 * compare them with the fetched statistic, and take apart the bytes WavWriter builds from
 * AudioBufferPool buffers. setUp and tearDown pair a new room with its close, so no state carries
 * from one test to the next.
 */
package com.edu.classroom.rewardtest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.AudioFormat;

import com.edu.classroom.StimulateAnimData;
import com.edu.classroom.StimulateStatisticRepository;
import com.edu.classroom.award.AwardRankRepository;
import com.edu.classroom.award.RemoteAwardRankSource;
import com.edu.classroom.entity.StimulateMessageMapperKt;
import com.edu.classroom.follow.capture.AudioBufferPool;
import com.edu.classroom.follow.capture.WavWriter;
import com.edu.classroom.stimulate.common.StimulateChannel;
import com.edu.classroom.stimulate.common.entity.StimulateEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import edu.drariza.common.AwardCurrency;
import edu.drariza.stimulate.AwardRankItem;
import edu.drariza.stimulate.GetAwardRankResponse;
import edu.drariza.stimulate.GetUserStimulateStatisticResponse;
import edu.drariza.stimulate.Reward;
import edu.drariza.stimulate.StimulateMessage;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import standin.RewardRoutes;

/**
 * The rules behind the rewards: which award ranking keeps the streak honors, the counts the
 * messages carry against the counts fetched, and the WAV chunks follow-reading sends. (The
 * ranking's order and equal counts are shown on the live screen: stimulate.RewardScreenJobsTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardRulesTest {

    /**
     * Supplies the retrofit client, the server state, the signed-in user id (me), the message
     * channel and the await helper that every step below uses.
     */
    private RewardRoom room;

    @Before
    public void setUp() {
        room = new RewardRoom();
    }

    @After
    public void tearDown() {
        room.close();
    }

    /**
     * withHonors chooses the source: RemoteAwardRankSource (live) when true, AwardRankRepository
     * (playback) when false. Both fetch the same room and currency, so the two tests can compare
     * the results field by field.
     */
    private GetAwardRankResponse rank(boolean withHonors, AwardCurrency currency) throws InterruptedException {
        if (withHonors) {
            RemoteAwardRankSource source = new RemoteAwardRankSource(room.retrofit);
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> source.fetchAwardRank(RewardRoom.ROOM, currency, continuation));
        }
        AwardRankRepository repository = new AwardRankRepository(room.retrofit);
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.fetchAwardRank(RewardRoom.ROOM, currency, continuation));
    }

    /**
     * Keeps only the user ids in rank order, so two rankings can be compared while their honors
     * differ.
     */
    private static List<String> users(GetAwardRankResponse response) {
        List<String> users = new ArrayList<>();
        for (AwardRankItem item : response.rank_list) users.add(item.user_id);
        return users;
    }

    @Test
    public void theLiveRankKeepsTheStreakHonorsAndThePlaybackRankDropsThem() throws Exception {
        // The quiz reward gives no gold but a streak of 7, so the only honor the ranking can carry
        // is that streak.
        RewardRoutes.sendToOne(room.state(), RewardRoom.ROOM, room.me, RewardRoutes.DIAMOND, 3);
        RewardRoutes.quizReward(room.state(), RewardRoom.ROOM, room.me, 0, 7);

        GetAwardRankResponse live = rank(true, AwardCurrency.AwardCurrencyDiamond);
        // Only the signed-in user has diamonds, so the first row and self are the same user and
        // must carry the same honor.
        assertEquals(Integer.valueOf(7), live.rank_list.get(0).honors.get(0).continuous_right_cnt);
        assertEquals(Integer.valueOf(7), live.self.honors.get(0).continuous_right_cnt);

        GetAwardRankResponse playback = rank(false, AwardCurrency.AwardCurrencyDiamond);
        // Both sources must rank the same users in the same order; only the honors differ between
        // them.
        assertEquals(users(live), users(playback));
        assertTrue(playback.rank_list.get(0).honors.isEmpty());
        assertTrue(playback.self.honors.isEmpty());
    }

    /**
     * Fetches the signed-in user's reward totals for the room, the figures the channel messages
     * are checked against.
     */
    private GetUserStimulateStatisticResponse statistic() throws InterruptedException {
        StimulateStatisticRepository repository = new StimulateStatisticRepository(room.retrofit);
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.fetchStatistic(RewardRoom.ROOM, continuation));
    }

    /**
     * Returns the number of the first diamond Reward in the list, or 0 when the list has none.
     */
    private static int diamonds(GetUserStimulateStatisticResponse response) {
        for (Reward reward : response.awards) {
            if (reward.currency == AwardCurrency.AwardCurrencyDiamond) return reward.number;
        }
        return 0;
    }

    @Test
    public void theCountsTheMessagesCarryAddUpToTheCountsFetched() throws Exception {
        // Clearing first keeps messages from before this test out of the count. The filter then
        // records every entity that reaches the channel, and returns Unit.INSTANCE because it is a
        // Kotlin function type.
        StimulateChannel channel = room.channel.get();
        channel.clear();
        List<StimulateEntity> received = new ArrayList<>();
        channel.setFilter(entity -> {
            received.add(entity);
            return Unit.INSTANCE;
        });

        // Sends five messages: 2 diamonds to me, a quiz with 10 gold and a streak of 3, a sign-in
        // with 5 gold, 4 diamonds to the classmate, and 1 diamond to the whole room.
        RewardRoutes.sendToOne(room.state(), RewardRoom.ROOM, room.me, RewardRoutes.DIAMOND, 2);
        RewardRoutes.quizReward(room.state(), RewardRoom.ROOM, room.me, 10, 3);
        RewardRoutes.signReward(room.state(), RewardRoom.ROOM, room.me, 5, "完成签到");
        RewardRoutes.sendToOne(room.state(), RewardRoom.ROOM, RewardRoom.CLASSMATE, RewardRoutes.DIAMOND, 4);
        RewardRoutes.sendToWholeRoom(room.state(), RewardRoom.ROOM, RewardRoutes.DIAMOND, 1);
        // Waits up to 5000 ms for all five messages to arrive before counting.
        assertTrue(room.await(5000, () -> received.size() == 5));

        int gold = 0;
        int diamond = 0;
        List<StimulateMessage.EnimoType> types = new ArrayList<>();
        for (StimulateEntity entity : received) {
            StimulateAnimData data = StimulateMessageMapperKt.transform(entity);
            types.add(data.getType());
            // Whole-room awards carry the placeholder user id and count for everyone.
            if (!data.getUserId().equals(room.me) && !data.getUserId().equals(RewardRoutes.WHOLE_ROOM_UID)) continue;
            // A negative count adds nothing. Traced: gold is 10 + 5 = 15, and diamond is 2 + 1 =
            // 3, because the classmate's 4 is skipped by the user check above.
            gold += Math.max(0, data.getGoldCnt());
            diamond += Math.max(0, data.getDiamondCnt());
        }
        // The bus decodes messages side by side, so they may arrive in another order.
        assertEquals(3, Collections.frequency(types, StimulateMessage.EnimoType.EnimoTypeDiamond));
        // The quiz and the sign-in are both task messages, and the three diamond sends are diamond
        // messages.
        assertEquals(2, Collections.frequency(types, StimulateMessage.EnimoType.EnimoTypeTask));
        assertEquals(15, gold);
        assertEquals(3, diamond);

        GetUserStimulateStatisticResponse statistic = statistic();
        int fetchedGold = 0;
        // If several gold rewards are listed, the last one wins.
        for (Reward reward : statistic.awards) {
            if (reward.currency == AwardCurrency.AwardCurrencyGold) fetchedGold = reward.number;
        }
        assertEquals(gold, fetchedGold);
        assertEquals(diamond, diamonds(statistic));
        assertEquals(Integer.valueOf(diamond), rank(true, AwardCurrency.AwardCurrencyDiamond).self.number);
        // The top of the diamond ranking is the classmate, with 4 + 1 = 5, ahead of self's 3,
        // because the whole-room diamond counts for everyone.
        assertEquals(Integer.valueOf(5), rank(true, AwardCurrency.AwardCurrencyDiamond).rank_list.get(0).number);
    }

    /**
     * Writes the samples little-endian into pool buffers, perBuffer samples each, and marks how
     * many bytes each buffer holds. With 7 samples and 4 per buffer, this gives two buffers
     * holding 8 and 6 bytes.
     */
    private static List<AudioBufferPool.AudioBuffer> chunk(AudioBufferPool pool, short[] samples, int perBuffer) {
        List<AudioBufferPool.AudioBuffer> buffers = new ArrayList<>();
        for (int start = 0; start < samples.length; start += perBuffer) {
            AudioBufferPool.AudioBuffer buffer = pool.obtainBuffer();
            ByteBuffer out = ByteBuffer.wrap(buffer.getData()).order(ByteOrder.LITTLE_ENDIAN);
            int end = Math.min(samples.length, start + perBuffer);
            for (int i = start; i < end; i++) out.putShort(samples[i]);
            buffer.setWritePosition((end - start) * 2);
            buffers.add(buffer);
        }
        return buffers;
    }

    @Test
    public void aWavChunkHasTheRiffHeaderOfTheRecorderFormatAndItsSamples() {
        AudioBufferPool pool = new AudioBufferPool(8, 4);
        short[] samples = {1, -1, 300, -300, 32767, -32768, 7};
        // The WAV is built from the two partly filled buffers, so the data must join their written
        // bytes only.
        List<AudioBufferPool.AudioBuffer> buffers = chunk(pool, samples, 4);
        WavWriter wav = new WavWriter(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, buffers);
        byte[] bytes = wav.toByteArray();

        ByteBuffer in = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // The file is a 44-byte header plus 7 × 2 = 14 data bytes, so 58 bytes.
        assertEquals(44 + samples.length * 2, bytes.length);
        assertEquals("RIFF", new String(bytes, 0, 4, StandardCharsets.US_ASCII));
        // The RIFF size counts everything after its own 8 bytes: 36 + 14 = 50.
        assertEquals(36 + samples.length * 2, in.getInt(4));
        assertEquals("WAVE", new String(bytes, 8, 4, StandardCharsets.US_ASCII));
        assertEquals("fmt ", new String(bytes, 12, 4, StandardCharsets.US_ASCII));
        assertEquals(16, in.getInt(16));
        assertEquals(1, in.getShort(20));       // PCM
        assertEquals(1, in.getShort(22));       // mono
        assertEquals(16000, in.getInt(24));
        // 16000 samples per second × 1 channel × 2 bytes = 32000.
        assertEquals(32000, in.getInt(28));     // bytes per second
        assertEquals(2, in.getShort(32));       // block align
        assertEquals(16, in.getShort(34));      // bits
        assertEquals("data", new String(bytes, 36, 4, StandardCharsets.US_ASCII));
        assertEquals(samples.length * 2, in.getInt(40));
        short[] read = new short[samples.length];
        for (int i = 0; i < samples.length; i++) read[i] = in.getShort(44 + i * 2);
        assertArrayEquals(samples, read);

        // Stereo 8-bit: the header follows the format.
        WavWriter stereo = new WavWriter(8000, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_8BIT, Collections.emptyList());
        ByteBuffer header = ByteBuffer.wrap(stereo.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(2, header.getShort(22));
        assertEquals(16000, header.getInt(28));
        assertEquals(8, header.getShort(34));
        assertEquals(0, header.getInt(40));

        // Releasing hands the buffers back to the pool, once.
        for (AudioBufferPool.AudioBuffer buffer : buffers) assertFalse(buffer.getReleased());
        // The second call must leave the buffers released as before, without raising an error.
        wav.release("test");
        wav.release("test");
        for (AudioBufferPool.AudioBuffer buffer : buffers) assertTrue(buffer.getReleased());
        // The copy made at construction survives the buffers' reuse.
        pool.obtainBuffer().getData()[0] = 99;
        assertArrayEquals(bytes, wav.toByteArray());
    }
}
