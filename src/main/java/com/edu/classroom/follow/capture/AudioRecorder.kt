/*
 * Records PCM audio from an AudioRecord on one background thread and pushes each filled pooled
 * buffer through a subject that subscribers observe. The record is created lazily, and that step
 * also sets bufferSize, which the buffer pool needs, so start() (whose state check creates the
 * record) must run before the read loop first uses the pool. stop() and clear() take the same
 * instance lock as the read loop, so a read never overlaps stopping or releasing the record. A
 * derived stream regroups the bytes into 256-sample windows, scales them, and passes them to the
 * transformer.
 */
package com.edu.classroom.follow.capture

import android.media.AudioRecord
import ca.uol.aig.fftpack.RealDoubleFFT
import com.edu.classroom.follow.control.AudioFollowLog
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.observables.ConnectableObservable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.sqrt
import kotlin.properties.Delegates

class AudioRecorder(
    val audioSource: Int,
    val sampleRate: Int,
    val channelConfig: Int,
    val audioFormat: Int
) : FollowRecorder {
    @Volatile
    private var isRecording = false

    @Volatile
    private var initialized = false

    /**
     * Assigned only inside audioRecord's lazy block; reading it earlier throws, so the pool must
     * not be built before the record.
     */
    private var bufferSize: Int by Delegates.notNull()

    /**
     * The delegate is kept separately so release() can ask isInitialized without creating the
     * pool.
     */
    private val audioBufferPoolDelegate = lazy { AudioBufferPool(bufferSize, 64) }
    private val audioBufferPool by audioBufferPoolDelegate
    private val audioRecord by lazy {
        // Marks that a native record exists, so clear() knows whether there is anything to stop
        // and release.
        initialized = true
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
        AudioRecord(
            audioSource, sampleRate, channelConfig, audioFormat, bufferSize
        )
    }
    private val threadPool by lazy { Executors.newSingleThreadExecutor() }

    private val bufferPublisher: PublishSubject<AudioBufferPool.AudioBuffer> by lazy {
        PublishSubject.create<AudioBufferPool.AudioBuffer>()
    }

    private val transformer by lazy { RealDoubleFFT(256) }

    private val volume by lazy {
        bufferPublisher.observeOn(Schedulers.computation())
            .map(Function { audioBufferObj: AudioBufferPool.AudioBuffer ->
                var sum: Double = 0.0
                // Steps over byte pairs, each pair forming one 16-bit sample.
                for (i in 0 until audioBufferObj.writePosition step 2) {
                    val b = PcmUtils.bytesToShort(audioBufferObj.data[i], audioBufferObj.data[i + 1])
                    sum += (b * b).toDouble()
                }
                // Root mean square over writePosition / 2 samples, e.g. samples 3 and -4 give
                // sqrt(25 / 2) ≈ 3.54.
                val rms = sqrt(sum * 1.0 / (audioBufferObj.writePosition / 2))
                rms
            }).doOnNext(Consumer<Double> { AudioFollowLog.debug("volume: $it") })
            .publish()
    }
    /**
     * Partial pairs and partial windows are filtered out; throttleFirst passes one window and then
     * drops any that arrive within the next 80 ms.
     */
    private val wave: ConnectableObservable<DoubleArray> by lazy {
        bufferPublisher.observeOn(Schedulers.computation()).concatMap(Function { v: AudioBufferPool.AudioBuffer ->
            Observable.fromIterable(v.data.asList())
        }).buffer(2)
            .filter(Predicate<List<Byte>> { t -> t.size == 2 })
            .map(Function { v: List<Byte> -> PcmUtils.bytesToShort(v[0], v[1]) })
            .buffer(256)
            .filter(Predicate<List<Short>> { t -> t.size == 256 })
            .throttleFirst(80, TimeUnit.MILLISECONDS)
            .map(Function { v: List<Short> -> normalizeSamples(v) })
            .publish()
    }

    override fun start() {
        // Throws IllegalStateException if the record failed to initialize; a second start while
        // recording returns early, so only one read loop runs.
        check(audioRecord.state == AudioRecord.STATE_INITIALIZED) { "AudioRecord is not initialized" }
        if (audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
            return
        }
        audioRecord.startRecording()
        isRecording = true
        startReadLoop()
    }

    private fun startReadLoop() {
        threadPool.submit {
            var bufferReadResult: Int = 0
            while (isRecording) {
                val audioBuffer = audioBufferPool.obtainBuffer()
                // Rechecking under the lock means a buffer obtained after stop() is returned to
                // the pool instead of being read into.
                synchronized(this){
                    if (!isRecording) {
                        audioBuffer.release()
                        return@submit
                    }
                    bufferReadResult = audioRecord.read(audioBuffer.data, 0, audioBuffer.data.size)
                }
                // A positive result is the byte count read; a negative error code terminates the
                // subject and ends the loop, and zero just recycles the buffer.
                if (bufferReadResult > 0) {
                    // 读取到数据，推出
                    audioBuffer.writePosition = bufferReadResult
                    bufferPublisher.onNext(audioBuffer)
                } else {
                    if (bufferReadResult != 0) {
                        AudioFollowLog.warn("record error: $bufferReadResult")
                        // 读取到错误，停止
                        bufferPublisher.onError(RecordAudioException(bufferReadResult))
                        audioBuffer.release()
                        break
                    } else {
                        AudioFollowLog.warn("record empty")
                        // 读取是取到空数据
                        audioBuffer.release()
                    }
                }
            }
        }
    }

    override fun stop() {
        if (!isRecording) return
        // Cleared before taking the lock so the loop exits at its next check.
        isRecording = false
        synchronized(this){
            audioRecord.stop()
        }
    }

    override fun clear() {
        isRecording = false
        // Skips cleanup when the record was never created, rather than creating it just to release
        // it.
        if (!initialized) return
        synchronized(this) {
            if (audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop()
            }
            // Completion is terminal for the subject, so every stream built on it stops emitting
            // after clear().
            if (!bufferPublisher.hasComplete()) {
                bufferPublisher.onComplete()
            }
            audioRecord.release()
        }
        initialized = false
    }

    override fun isRecording(): Boolean {
        return isRecording
    }

    override fun observeBuffers(): Observable<AudioBufferPool.AudioBuffer> {
        return bufferPublisher
    }

    override fun observeVolumes(): Observable<DoubleArray> {
        // The published stream connects when the first subscriber arrives.
        return wave.autoConnect()
    }

    override fun release() {
        if (!audioBufferPoolDelegate.isInitialized()) return
        audioBufferPool.releaseAllBuffers()
    }

    private fun normalizeSamples(samples: List<Short>): DoubleArray {
        val result = DoubleArray(samples.size)
        for (i in result.indices) {
            // Scales each sample into roughly [-1, 1], e.g. 16384 / 32767 ≈ 0.5.
            result[i] = samples[i] * 1.0 / Short.MAX_VALUE
        }
        transformer.a(result)
        return result
    }
}
