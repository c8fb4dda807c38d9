package com.edu.classroom.rewardtest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.media.AudioFormat;

import com.edu.classroom.StimulateAnimData;
import com.edu.classroom.award.AwardRankRepository;
import com.edu.classroom.award.RemoteAwardRankSource;
import com.edu.classroom.base.network.ApiServerException;
import com.edu.classroom.entity.StimulateMessageMapperKt;
import com.edu.classroom.follow.api.model.FollowResultResponse;
import com.edu.classroom.follow.api.model.UserFollowRecord;
import com.edu.classroom.follow.capture.AudioBufferPool;
import com.edu.classroom.follow.capture.WavWriter;
import com.edu.classroom.follow.model.ReadContent;
import com.edu.classroom.follow.repo.AudioFollowRepository;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import edu.drariza.common.AwardCurrency;
import edu.drariza.common.InteractiveScene;
import edu.drariza.follow.FollowLevel;
import edu.drariza.follow.FollowPushStreamResponse;
import edu.drariza.stimulate.AwardRankItem;
import edu.drariza.stimulate.GetAwardRankResponse;
import edu.drariza.stimulate.GetUserStimulateStatisticResponse;
import edu.drariza.stimulate.Reward;
import edu.drariza.stimulate.StimulateMessage;
import io.reactivex.observers.TestObserver;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import standin.RewardRoutes;

/**
 * The rules behind the rewards: the award ranking's order and ties, the counts the messages carry
 * against the counts fetched, the WAV chunks follow-reading sends, and follow-reading's record,
 * send and score calls against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardRulesTest {

    private RewardRoom room;

    @Before
    public void setUp() {
        room = new RewardRoom();
    }

    @After
    public void tearDown() {
        room.close();
    }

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

    private static List<String> users(GetAwardRankResponse response) {
        List<String> users = new ArrayList<>();
        for (AwardRankItem item : response.rank_list) users.add(item.user_id);
        return users;
    }

    private static List<Integer> indexes(GetAwardRankResponse response) {
        List<Integer> indexes = new ArrayList<>();
        for (AwardRankItem item : response.rank_list) indexes.add(item.index);
        return indexes;
    }

    @Test
    public void theRankingIsMostFirstAndEqualCountsShareAPlaceInTheOrderReached() throws Exception {
        RewardRoutes.sendToOne(room.state(), RewardRoom.ROOM, RewardRoom.CLASSMATE, RewardRoutes.DIAMOND, 2);
        RewardRoutes.sendToOne(room.state(), RewardRoom.ROOM, room.me, RewardRoutes.DIAMOND, 3);
        RewardRoutes.sendToOne(room.state(), RewardRoom.ROOM, RewardRoom.OTHER, RewardRoutes.DIAMOND, 1);
        RewardRoutes.sendToOne(room.state(), RewardRoom.ROOM, RewardRoom.OTHER, RewardRoutes.DIAMOND, 1);
        RewardRoutes.quizReward(room.state(), RewardRoom.ROOM, RewardRoom.CLASSMATE, 0, 7);

        GetAwardRankResponse diamonds = rank(true, AwardCurrency.AwardCurrencyDiamond);
        assertEquals(Arrays.asList(room.me, RewardRoom.CLASSMATE, RewardRoom.OTHER), users(diamonds));
        assertEquals(Arrays.asList(0, 1, 1), indexes(diamonds));
        assertEquals(Arrays.asList(3, 2, 2), Arrays.asList(diamonds.rank_list.get(0).number,
                diamonds.rank_list.get(1).number, diamonds.rank_list.get(2).number));
        assertEquals(room.me, diamonds.self.user_id);
        assertEquals(Integer.valueOf(0), diamonds.self.index);
        // The classmate's streak of 7 is an honor on the entry (the source keeps honors).
        assertEquals(Integer.valueOf(7), diamonds.rank_list.get(1).honors.get(0).continuous_right_cnt);

        // The repository of the playback screen drops the honors.
        GetAwardRankResponse withoutHonors = rank(false, AwardCurrency.AwardCurrencyDiamond);
        assertEquals(users(diamonds), users(withoutHonors));
        for (AwardRankItem item : withoutHonors.rank_list) assertTrue(item.honors.isEmpty());

        // Nobody holds gold: an empty ranking, and the student's own entry unranked.
        GetAwardRankResponse gold = rank(true, AwardCurrency.AwardCurrencyGold);
        assertTrue(gold.rank_list.isEmpty());
        assertEquals(Integer.valueOf(-1), gold.self.index);
        assertEquals(Integer.valueOf(0), gold.self.number);

        // The tie breaks when the later one overtakes.
        RewardRoutes.sendToOne(room.state(), RewardRoom.ROOM, RewardRoom.OTHER, RewardRoutes.DIAMOND, 2);
        GetAwardRankResponse after = rank(true, AwardCurrency.AwardCurrencyDiamond);
        assertEquals(Arrays.asList(RewardRoom.OTHER, room.me, RewardRoom.CLASSMATE), users(after));
        assertEquals(Arrays.asList(0, 1, 2), indexes(after));
        assertEquals(Integer.valueOf(1), after.self.index);
    }

    @Test
    public void theCountsTheMessagesCarryAddUpToTheCountsFetched() throws Exception {
        StimulateChannel channel = room.channel.get();
        channel.clear();
        List<StimulateEntity> received = new ArrayList<>();
        channel.setFilter(entity -> {
            received.add(entity);
            return Unit.INSTANCE;
        });

        RewardRoutes.sendToOne(room.state(), RewardRoom.ROOM, room.me, RewardRoutes.DIAMOND, 2);
        RewardRoutes.quizReward(room.state(), RewardRoom.ROOM, room.me, 10, 3);
        RewardRoutes.signReward(room.state(), RewardRoom.ROOM, room.me, 5, "完成签到");
        RewardRoutes.sendToOne(room.state(), RewardRoom.ROOM, RewardRoom.CLASSMATE, RewardRoutes.DIAMOND, 4);
        RewardRoutes.sendToWholeRoom(room.state(), RewardRoom.ROOM, RewardRoutes.DIAMOND, 1);
        assertTrue(room.await(5000, () -> received.size() == 5));

        int gold = 0;
        int diamond = 0;
        List<StimulateMessage.EnimoType> types = new ArrayList<>();
        for (StimulateEntity entity : received) {
            StimulateAnimData data = StimulateMessageMapperKt.transform(entity);
            types.add(data.getType());
            // Whole-room awards carry the placeholder user id and count for everyone.
            if (!data.getUserId().equals(room.me) && !data.getUserId().equals(RewardRoutes.WHOLE_ROOM_UID)) continue;
            gold += Math.max(0, data.getGoldCnt());
            diamond += Math.max(0, data.getDiamondCnt());
        }
        // The bus decodes messages side by side, so they may arrive in another order.
        assertEquals(3, Collections.frequency(types, StimulateMessage.EnimoType.EnimoTypeDiamond));
        assertEquals(2, Collections.frequency(types, StimulateMessage.EnimoType.EnimoTypeTask));
        assertEquals(15, gold);
        assertEquals(3, diamond);

        GetUserStimulateStatisticResponse statistic = RewardJobsTest.statistic(room);
        int fetchedGold = 0;
        for (Reward reward : statistic.awards) {
            if (reward.currency == AwardCurrency.AwardCurrencyGold) fetchedGold = reward.number;
        }
        assertEquals(gold, fetchedGold);
        assertEquals(diamond, RewardJobsTest.diamonds(statistic));
        assertEquals(Integer.valueOf(diamond), rank(true, AwardCurrency.AwardCurrencyDiamond).self.number);
        assertEquals(Integer.valueOf(5), rank(true, AwardCurrency.AwardCurrencyDiamond).rank_list.get(0).number);
    }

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

    private static short[] tone(int count, int amplitude) {
        short[] samples = new short[count];
        for (int i = 0; i < count; i++) {
            samples[i] = (short) (amplitude * Math.sin(2 * Math.PI * 440 * i / 16000.0));
        }
        return samples;
    }

    @Test
    public void aWavChunkHasTheRiffHeaderOfTheRecorderFormatAndItsSamples() {
        AudioBufferPool pool = new AudioBufferPool(8, 4);
        short[] samples = {1, -1, 300, -300, 32767, -32768, 7};
        List<AudioBufferPool.AudioBuffer> buffers = chunk(pool, samples, 4);
        WavWriter wav = new WavWriter(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, buffers);
        byte[] bytes = wav.toByteArray();

        ByteBuffer in = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44 + samples.length * 2, bytes.length);
        assertEquals("RIFF", new String(bytes, 0, 4, StandardCharsets.US_ASCII));
        assertEquals(36 + samples.length * 2, in.getInt(4));
        assertEquals("WAVE", new String(bytes, 8, 4, StandardCharsets.US_ASCII));
        assertEquals("fmt ", new String(bytes, 12, 4, StandardCharsets.US_ASCII));
        assertEquals(16, in.getInt(16));
        assertEquals(1, in.getShort(20));       // PCM
        assertEquals(1, in.getShort(22));       // mono
        assertEquals(16000, in.getInt(24));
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
        wav.release("test");
        wav.release("test");
        for (AudioBufferPool.AudioBuffer buffer : buffers) assertTrue(buffer.getReleased());
        // The copy made at construction survives the buffers' reuse.
        pool.obtainBuffer().getData()[0] = 99;
        assertArrayEquals(bytes, wav.toByteArray());
    }

    private static <T> T awaitValue(TestObserver<T> observer) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < end) {
            RewardRoom.idle(20);
            Thread.sleep(10);
        }
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    /** The value a kotlin.Result holds (boxed, as the repository's Single emits it). */
    private static Object resultValue(Object result) throws Exception {
        java.lang.reflect.Field field = Result.class.getDeclaredField("value");
        field.setAccessible(true);
        Object value = field.get(result);
        if (value != null && value.getClass().getName().equals("kotlin.Result$Failure")) {
            throw new AssertionError("failed: " + value);
        }
        return value;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void followReadingListsRecordsSendsAndScores() throws Exception {
        RewardRoutes.addFollowContent(room.state(), RewardRoom.ROOM, "c1", 2, "Good morning");
        AudioFollowRepository repository = new AudioFollowRepository();

        Object listed = awaitValue(repository.getAudioFollowList(RewardRoom.ROOM).test());
        List<ReadContent> contents = (List<ReadContent>) resultValue(listed);
        assertEquals(1, contents.size());
        assertEquals("c1", contents.get(0).getContentId());
        assertEquals("Good morning", contents.get(0).getText());
        assertTrue(contents.get(0).getRecordList().isEmpty());

        // Nothing pushed yet: the score says the follow has not happened.
        String audioId = repository.initFollowStream("Good morning", InteractiveScene.InteractiveSceneLive).blockingGet();
        try {
            repository.getFollowResult("f1", RewardRoom.ROOM, audioId, InteractiveScene.InteractiveSceneLive).blockingGet();
            fail("scored without audio");
        } catch (RuntimeException e) {
            Throwable cause = e.getCause();
            assertTrue(String.valueOf(e), cause instanceof ApiServerException);
            assertEquals(31008, ((ApiServerException) cause).getErrNo());
        }

        // Half-second chunks of speech until the server has heard enough.
        AudioBufferPool pool = new AudioBufferPool(1600, 32);
        List<Boolean> continues = new ArrayList<>();
        FollowPushStreamResponse response = null;
        for (int sequence = 1; sequence <= 5; sequence++) {
            WavWriter wav = new WavWriter(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    chunk(pool, tone(8000, 12000), 800));
            response = repository.pushFollowStream(audioId, RewardRoom.ROOM, sequence, "f1", wav.toByteArray(),
                    InteractiveScene.InteractiveSceneLive).blockingGet();
            wav.release("pushed");
            continues.add(response.need_continue);
            if (!response.need_continue) break;
        }
        // 0.5 s chunks, each about 0.47 s of it voiced: the server wants 1.5 s of speech.
        assertEquals(Arrays.asList(true, true, true, false), continues);
        assertEquals(FollowLevel.PerfectLevel, response.level);

        FollowResultResponse result = repository.getFollowResult("f1", RewardRoom.ROOM, audioId,
                InteractiveScene.InteractiveSceneLive).blockingGet();
        assertEquals(FollowLevel.PerfectLevel, result.getLevel());
        UserFollowRecord record = repository.getLastFollowRecord("c1", RewardRoom.ROOM).blockingGet();
        assertEquals("f1", record.getLast_follow_id());
        assertEquals(FollowLevel.PerfectLevel, record.getLast_level());

        // A quiet reading scores lower.
        String quietId = repository.initFollowStream("Good morning", InteractiveScene.InteractiveSceneLive).blockingGet();
        short[] quiet = tone(16000, 12000);
        Arrays.fill(quiet, 6000, 16000, (short) 0);
        WavWriter wav = new WavWriter(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, chunk(pool, quiet, 800));
        repository.pushFollowStream(quietId, RewardRoom.ROOM, 1, "f2", wav.toByteArray(), InteractiveScene.InteractiveSceneLive).blockingGet();
        wav.release("pushed");
        assertEquals(FollowLevel.GoodLevel, repository.getFollowResult("f2", RewardRoom.ROOM, quietId,
                InteractiveScene.InteractiveSceneLive).blockingGet().getLevel());

        // The list now carries the student's record of the content.
        contents = (List<ReadContent>) resultValue(awaitValue(repository.getAudioFollowList(RewardRoom.ROOM).test()));
        assertEquals("f2", contents.get(0).getRecordList().get(0).getLastFollowId());
        assertEquals(FollowLevel.PerfectLevel, contents.get(0).getRecordList().get(0).getBestLevel());
    }
}
