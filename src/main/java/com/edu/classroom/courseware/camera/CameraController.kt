/*
 * Takes still JPEG photos with the camera2 API on request and hands the bytes to a CameraListener.
 * takePhoto runs on the main thread and queues a CaptureTask. When no capture is running, it also
 * starts a HandlerThread and sends it a fixed chain of messages: open camera, create request
 * builders, init readers, create session, start preview, capture image. handleMessage runs these
 * in that order. Camera, session and capture callbacks arrive on the main looper and pass their
 * results back through the CameraFuture fields and captureResultQueue. PhotoSaver pairs each JPEG
 * image with a completed capture result, passes the bytes on and removes a task; once the queue is
 * empty, a main-thread message tears everything down and reports onAllTasksFinished.
 */
package com.edu.classroom.courseware.camera

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.ImageReader
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Size
import android.view.OrientationEventListener
import android.view.Surface

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat

import com.edu.classroom.base.monitor.RoomTimingTracker
import com.edu.classroom.courseware.api.provider.CoursewareLogger

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque

/**
 * Implements Handler.Callback so that this same instance is the callback of the background camera
 * Handler created in takePhoto.
 */
@RequiresApi
class CameraController(private val context: Context) : Handler.Callback {

    /**
     *
     * UI Callbacks from here.
     *
     */
    interface CameraListener {
        /**
         * Used only for the disconnect and error notices from CameraStateCallback, with a text
         * naming the camera and the error code.
         */
        fun onCameraMessage(message: String)

        /**
         * Called on the background thread when the CAMERA permission is not granted at the moment
         * the camera would be opened.
         */
        fun onPermissionDenied()

        /**
         * Called from PhotoSaver on the camera background thread, because the JPEG reader's
         * listener is bound to backgroundHandler; it receives the full JPEG bytes of one capture.
         */
        fun onPhotoCaptured(photo: ByteArray?)

        /**
         * Called on the main thread after releaseAll has closed the camera and both readers.
         */
        fun onAllTasksFinished()
    }

    /**
     * Handles messages on the main looper; only MSG_ALL_TASK_FINISH triggers any action.
     */
    private inner class MainThreadHandlerCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            CoursewareLogger.debug("MainThreadHandlerCallback Handle message: ${msg?.what}")
            when (msg?.what) {
                MSG_ALL_TASK_FINISH -> {

                    CoursewareLogger.debug("MSG_ALL_TASK_FINISH taskQueue.isEmpty(): ${captureTasks.isEmpty()}")

                    // Tasks that takePhoto added after PhotoSaver posted this message keep the
                    // camera open; returning here skips the teardown.
                    if (captureTasks.isEmpty().not()) {
                        return false
                    }
                    releaseAll()

                    listener?.onAllTasksFinished()
                }
            }

            CoursewareLogger.debug("MainThreadHandlerCallback Handle message: ${msg?.what}  done")
            // Returning false lets Handler.handleMessage run as well, which does nothing for a
            // plain Handler.
            return false
        }
    }

    /**
     * Tears down in this order: camera device, background thread, orientation listener, then both
     * readers. It then empties the task queue and clears isCapturing, so the next takePhoto builds
     * a fresh pipeline.
     */
    private fun releaseAll() {
        realCloseCamera()
        quitBackgroundThread()
        orientationListener.disable()
        jpegReader?.close()
        yuvReader?.close()
        captureTasks.clear()
        isCapturing = false
        CoursewareLogger.debug("releaseAll camera")
    }

    /**
     * quitSafely lets messages that are already due run before the looper stops. Nulling both
     * fields turns later backgroundHandler?.send calls into no-ops.
     */
    private fun quitBackgroundThread() {
        backgroundThread?.quitSafely()
        backgroundThread = null
        backgroundHandler = null
    }

    private val cameraManager by lazy {
        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }

    /**
     * Created on first use. It is enabled in takePhoto and disabled on close, so its reading only
     * updates while a capture runs.
     */
    private val orientationListener by lazy {
        DeviceOrientationListener(context)
    }

    /**
     * Filled by CameraStateCallback.onOpened and read by several handleMessage steps; takePhoto
     * resets it to null before each new run.
     */
    @Volatile
    private var cameraDeviceFuture: CameraFuture<CameraDevice>? = null

    /**
     * Set together with the device, using the characteristics cached by findCameraId.
     */
    @Volatile
    private var cameraCharacteristicsFuture: CameraFuture<CameraCharacteristics>? = null

    /**
     * Filled by every SessionStateCallback event, including a failed configuration and a close.
     */
    @Volatile
    private var sessionFuture: CameraFuture<CameraCaptureSession>? = null

    /**
     * Cached by findCameraId for the back-facing lens; the "second" pair holds the front-facing
     * lens.
     */
    private var firstCameraId: String? = null

    private var firstCameraCharacteristics: CameraCharacteristics? = null

    private var secondCameraId: String? = null

    private var secondCameraCharacteristics: CameraCharacteristics? = null

    // with ui thread
    private val mainHandler = Handler(Looper.getMainLooper(), MainThreadHandlerCallback())

    private val cameraExecutor: Executor = Executors.newSingleThreadExecutor()

    /**
     * Recreated by each takePhoto that starts a run; all camera message steps run on its looper.
     */
    private var backgroundThread: HandlerThread? = null

    private var backgroundHandler: Handler? = null

    // readers & surfaces & request builders
    private var jpegReader: ImageReader? = null

    private var yuvReader: ImageReader? = null

    private var jpegSurface: Surface? = null

    private var yuvSurface: Surface? = null

    private var captureRequestBuilder: CaptureRequest.Builder? = null

    private var previewRequestBuilder: CaptureRequest.Builder? = null

    private var listener: CameraListener? = null

    /**
     * Filled on the main thread by CaptureImageStateCallback and drained by PhotoSaver. PhotoSaver
     * blocks in take until a result arrives, so each JPEG image is handled only after a capture
     * has completed.
     */
    private val captureResultQueue: BlockingQueue<CaptureResult> = LinkedBlockingDeque()

    private val photoSaver: PhotoSaver = PhotoSaver()

    /**
     * Pending photo requests. takePhoto appends one per call, PhotoSaver removes one per delivered
     * JPEG, and the run ends when the list is empty.
     */
    private var captureTasks = LinkedList<CaptureTask>()

    /**
     * Read through isCapturing(). It is true from the first takePhoto of a run until closeCamera
     * or releaseAll.
     */
    @Volatile
    private var isCapturing = false

    companion object {
        const val IMAGE_FORMAT_JPEG = ImageFormat.JPEG
        const val IMAGE_FORMAT_YUV = ImageFormat.YUV_420_888

        // messages
        const val MSG_OPEN_CAMERA = 1
        /**
         * These values only tell the messages apart; work happens in the order takePhoto sends the
         * messages, not in numeric order.
         */
        const val MSG_CLOSE_CAMERA = 2
        const val MSG_CREATE_SESSION = 3
        const val MSG_DESTROY_SESSION = 4
        const val MSG_STOP_PREVIEW = 7
        const val MSG_START_PREVIEW = 6
        const val MSG_INIT_READERS = 8
        const val MSG_CAPTURE_IMAGE = 9
        const val MSG_CREATE_REQUEST_BUILDERS = 12
        const val MSG_ALL_TASK_FINISH = 13
    }


    fun isCapturing(): Boolean {
        return isCapturing
    }

    /**
     *
     * 外部运行于main looper
     * 相机开启并拍照完成后，回调
     */
    fun setCameraListener(l: CameraListener) {
        this.listener = l
    }


    /**
     * Sends the close step to the background thread when one exists, and resets the queue,
     * orientation listener and flag directly. After quitBackgroundThread the send does nothing,
     * which is the state the error and permission paths call this in.
     */
    fun closeCamera() {
        captureTasks.clear()
        backgroundHandler?.sendEmptyMessage(MSG_CLOSE_CAMERA)
        orientationListener.disable()
        isCapturing = false
    }

    /**
     * 是否已开启相机采集，从调用后到设置listener都可以调用。拍照会在队列里面处理
     * 更新采集队列里面的任务 会从采集任务队列里面获取最新的任务
     * @param isFront isFront whether front camera or back camera, exposure the side of camera lens
     */
    @SuppressLint("MissingPermission")
    fun takePhoto(isFront: Boolean, widthPx: Int, heightPx: Int) {

        // Must run on the main thread, since the run is later ended by a message on the main
        // looper.
        assertUiThread()

        // The task is queued even while a run is in progress, so a later call only lengthens the
        // queue that is checked before teardown.
        captureTasks.add(CaptureTask(System.currentTimeMillis(), isFront, widthPx, heightPx))

        // Only the first call of a run builds the pipeline; later calls with a different facing or
        // size do not change the camera that is already open.
        if (isCapturing) {
            CoursewareLogger.info("CameraController is capturing ignore start request")
            return
        }
        isCapturing = true
        orientationListener.enable()
        // Clearing the futures before the new thread starts keeps the steps of this run from
        // reading a device or session left from an earlier run.
        cameraDeviceFuture = null
        cameraCharacteristicsFuture = null
        sessionFuture = null
        quitBackgroundThread()
        backgroundThread = HandlerThread("CameraBackground").apply {
            start()
        }
        backgroundHandler = Handler(backgroundThread!!.looper, this)
        // The camera id is resolved here on the main thread, and this call also caches its
        // characteristics for CameraStateCallback.
        backgroundHandler?.sendMessage(Message().apply {
            what = MSG_OPEN_CAMERA
            obj = if (isFront) {
                findCameraId(CameraCharacteristics.LENS_FACING_FRONT)
            } else {
                findCameraId(CameraCharacteristics.LENS_FACING_BACK)
            }
        })
        // These steps are queued back to back, and each reads what the earlier ones produced. The
        // builders need the device; the readers need characteristics and the capture builder; the
        // session needs the JPEG surface; preview needs the builders and session; capture needs
        // all of them.
        backgroundHandler?.sendEmptyMessage(MSG_CREATE_REQUEST_BUILDERS)
        backgroundHandler?.sendMessage(Message().apply {
            what = MSG_INIT_READERS
            arg1 = widthPx
            arg2 = heightPx
        })
        backgroundHandler?.sendEmptyMessage(MSG_CREATE_SESSION)
        backgroundHandler?.sendEmptyMessage(MSG_START_PREVIEW)
        backgroundHandler?.sendEmptyMessage(MSG_CAPTURE_IMAGE)

        RoomTimingTracker.onTakePhotoStart()

    }

    /**
     * 不避免 相机还没开启，或者 开启过程中
     */
    @SuppressLint("MissingPermission")
    override fun handleMessage(msg: Message): Boolean {
        CoursewareLogger.debug("Camera Handle message: ${msg?.what}")
        when (msg?.what) {
            MSG_OPEN_CAMERA -> {
                // Fresh futures are created before openCamera so that onOpened, which runs on the
                // main looper, has something to fill.
                cameraCharacteristicsFuture = CameraFuture()
                cameraDeviceFuture = CameraFuture()
                val cameraId = msg.obj as String
                val stateCallback = CameraStateCallback()
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED) {
                    // Callbacks go to mainHandler, so onOpened runs on the main thread while this
                    // thread moves on to the next queued step.
                    cameraManager.openCamera(cameraId, stateCallback, mainHandler)
                } else {
                    listener?.onPermissionDenied()
                    // Removing the queued steps keeps the builder, reader, session and capture
                    // steps from running without a device.
                    backgroundHandler?.removeCallbacksAndMessages(null)
                    quitBackgroundThread()
                    // Posted to the main thread. Because backgroundHandler is already null,
                    // closeCamera only clears the tasks, disables orientation updates and resets
                    // isCapturing.
                    mainHandler.post { closeCamera() }
                    RoomTimingTracker.onTakePhotoAborted()
                }
            }
            MSG_CLOSE_CAMERA -> {
                realCloseCamera()
            }
            MSG_CREATE_SESSION -> {

                val stateCallback = SessionStateCallback()

                sessionFuture = CameraFuture()

                // Relies on the device set by onOpened; a null device skips session creation and
                // leaves sessionFuture unset.
                val cameraDevice = cameraDeviceFuture?.get()

                // only prepared surfaces get in surface list
                val list = mutableListOf<Surface>()
                // Requires MSG_INIT_READERS to have created the JPEG reader; the YUV surface is
                // added only when that format was supported.
                list.add(jpegSurface!!)
                yuvSurface?.let {
                    list.add(it)
                }
                cameraDevice?.createCaptureSession(list, stateCallback, mainHandler)
            }
            MSG_DESTROY_SESSION -> {
                sessionFuture?.get()?.close()
            }
            MSG_START_PREVIEW -> {
                val cameraDevice = cameraDeviceFuture?.get()
                val session = sessionFuture?.get()

                // Both builders must already exist, made by MSG_CREATE_REQUEST_BUILDERS; otherwise
                // these lines throw.
                val previewBuilder = previewRequestBuilder!!
                val captureBuilder = captureRequestBuilder!!

                if (cameraDevice != null && session != null) {
                    // The repeating preview runs only when a YUV surface exists. Its frames are
                    // discarded by ImageReader's ImageReleaser, and the same surface is also added
                    // to the capture builder.
                    yuvSurface?.let { surface ->
                        previewBuilder.addTarget(surface)
                        captureBuilder.addTarget(surface)
                        session.setRepeatingRequest(previewBuilder.build(), PreviewCaptureCallback(), mainHandler)
                    }
                }
            }
            MSG_STOP_PREVIEW -> {
                sessionFuture?.get()?.stopRepeating()
            }
            MSG_INIT_READERS -> {
                val characteristics = cameraCharacteristicsFuture?.get()
                val captureBuilder = captureRequestBuilder

                if (characteristics != null && captureBuilder != null) {
                    // msg.arg1 and msg.arg2 carry the width and height passed to takePhoto, and
                    // findBestSize picks the size. The !! throws when no output size fits within
                    // both limits.
                    val size =
                        chooseSize(characteristics, ImageReader::class.java, msg.arg1, msg.arg2)!!
                    // The JPEG reader holds one image at a time and the YUV reader three; both
                    // deliver to the background thread.
                    jpegReader = ImageReader.newInstance(size.width, size.height, IMAGE_FORMAT_JPEG, 1)
                    jpegReader?.setOnImageAvailableListener(photoSaver, backgroundHandler)
                    jpegSurface = jpegReader?.surface
                    val configMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    // yuv_420_888 is not supported on some devices
                    if (configMap != null && configMap.isOutputSupportedFor(IMAGE_FORMAT_YUV)) {
                        yuvReader = ImageReader.newInstance(size.width, size.height, IMAGE_FORMAT_YUV, 3)
                        yuvReader?.setOnImageAvailableListener(ImageReleaser(), backgroundHandler)
                        yuvSurface = yuvReader?.surface
                    }
                }
            }
            MSG_CAPTURE_IMAGE -> {
                val session = sessionFuture?.get()
                val jpegSurface = jpegSurface
                val builder = captureRequestBuilder
                val characteristics = cameraCharacteristicsFuture?.get()

                if (session != null && builder != null && jpegSurface != null && characteristics != null) {

                    // Uses the latest reading from the orientation listener, so the JPEG is
                    // rotated for how the device is held when this step runs.
                    val rotation = computeJpegOrientation(characteristics, orientationListener.orientation)
                    // Orientation
                    builder.set(CaptureRequest.JPEG_ORIENTATION, rotation)
                    builder.set(CaptureRequest.JPEG_QUALITY, 100.toByte())

                    // Add jpeg surface that the ImageReader's surface to the capture session
                    builder.addTarget(jpegSurface)
                    // build a request, and set builder's surface to output
                    yuvSurface?.let {
                        builder.addTarget(it)
                    }
                    // OnImageAvailable will be triggered
                    session.capture(builder.build(), CaptureImageStateCallback(), mainHandler)
                }
            }
            MSG_CREATE_REQUEST_BUILDERS -> {
                val cameraDevice = cameraDeviceFuture?.get()
                CoursewareLogger.debug("MSG_CREATE_REQUEST_BUILDERS : ${cameraDevice?.hashCode()}")
                // create request builders
                cameraDevice?.let {
                    // Both builders come from the same device; MSG_CAPTURE_IMAGE later sets JPEG
                    // orientation and quality on captureRequestBuilder.
                    previewRequestBuilder = it.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                    captureRequestBuilder = it.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
                }
            }
        }

        CoursewareLogger.debug("Camera Handle message: ${msg?.what} done")

        return false
    }


    /**
     * Closes the given device, or the opened one when none is given.
     */
    private fun realCloseCamera(cameraDevice: CameraDevice? = null) {
        // When no device is passed, as in the close message and releaseAll, it falls back to the
        // device held in the current future.
        val futureDevice = (cameraDevice ?: cameraDeviceFuture?.get())
        futureDevice?.close()
        CoursewareLogger.info("realCloseCamera :${futureDevice?.hashCode() ?: 0}")
    }

    /**
     *
     * State callback
     *
     */
    private inner class CameraStateCallback : CameraDevice.StateCallback() {

        /**
         * Runs on the main thread and supplies the device and characteristics that the queued
         * background steps read.
         */
        override fun onOpened(camera: CameraDevice) {
            CoursewareLogger.debug("CameraStateCallback  onOpened camera : ${camera.hashCode()}  cameraDeviceFuture  : ${cameraDeviceFuture?.hashCode()}")
            cameraDeviceFuture?.set(camera)
            // Characteristics come from the cache filled by findCameraId. An id not found there
            // gives null, which makes the reader and capture steps skip their work.
            cameraCharacteristicsFuture?.set(findCharacteristicsById(camera.id))
        }

        override fun onClosed(camera: CameraDevice) {
            CoursewareLogger.debug("  CameraStateCallback  onClosed camera : ${camera.hashCode()} ")
        }

        override fun onDisconnected(camera: CameraDevice) {
            CoursewareLogger.debug("  CameraStateCallback  onDisconnected camera : ${camera.hashCode()}"
                + "  is main :  ${Looper.myLooper() == Looper.getMainLooper()}")
            realCloseCamera(camera)
            listener?.onCameraMessage("  CameraStateCallback  onDisconnected camera : $camera ")
            RoomTimingTracker.onTakePhotoSuccess()
        }

        override fun onError(camera: CameraDevice, error: Int) {
            realCloseCamera(camera)
            // Drops the queued steps and stops the thread before calling closeCamera, so
            // closeCamera's own close message has no handler to go to.
            backgroundHandler?.removeCallbacksAndMessages(null)
            quitBackgroundThread()
            closeCamera()
            listener?.onCameraMessage("   CameraStateCallback  onError camera : $camera " +
                "   error : $error ")
            RoomTimingTracker.onTakePhotoFailed()
        }

        /**
         * Matches only the ids cached by the most recent findCameraId call for each facing.
         */
        private fun findCharacteristicsById(id: String): CameraCharacteristics? {
            return when (id) {
                firstCameraId -> firstCameraCharacteristics
                secondCameraId -> secondCameraCharacteristics
                else -> null
            }
        }
    }

    /**
     * Every event stores the session, so a failed configuration still fills sessionFuture and
     * later steps receive that session.
     */
    private inner class SessionStateCallback : CameraCaptureSession.StateCallback() {
        override fun onConfigureFailed(session: CameraCaptureSession) {
            sessionFuture?.set(session)
            CoursewareLogger.debug("SessionStateCallback  onConfigureFailed session : ${session.hashCode()}"
                + " avalible : ${session.isReprocessable}")
        }

        override fun onConfigured(session: CameraCaptureSession) {
            sessionFuture?.set(session)
            CoursewareLogger.debug("SessionStateCallback  onConfigured session : ${session.hashCode()} " +
                " avalible : ${session.isReprocessable}")
        }

        override fun onClosed(session: CameraCaptureSession) {
            sessionFuture?.set(session)
            CoursewareLogger.debug("SessionStateCallback  onClosed session : ${session.hashCode()}"
                + "     fuck : ${sessionFuture?.get()?.hashCode()}")
        }
    }

    /**
     * Attached to the repeating preview request; both overrides only call the base class.
     */
    private class PreviewCaptureCallback : CameraCaptureSession.CaptureCallback() {
        override fun onCaptureStarted(session: CameraCaptureSession, request: CaptureRequest, timestamp: Long, frameNumber: Long) {
            super.onCaptureStarted(session, request, timestamp, frameNumber)
        }

        override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
            super.onCaptureCompleted(session, request, result)
        }
    }

    /**
     * Hands the captured JPEG bytes to the listener
     * @see ImageReader.setOnImageAvailableListener
     */
    private inner class PhotoSaver : ImageReader.OnImageAvailableListener {

        private val dateFormat: DateFormat = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault())
        private val saveDirectory: String = "${Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM
        )}/cpl_Camera"

        override fun onImageAvailable(imageReader: ImageReader) {

            // Runs on the camera background thread. take blocks that thread until
            // CaptureImageStateCallback, on the main thread, puts a completed result.
            val image = imageReader.acquireNextImage()
            // waits for the matching capture result
            val uselessResult = captureResultQueue.take()

            if (image == null || uselessResult == null) {
                return
            }

            // use closes the image after copying, which frees the JPEG reader's single slot for
            // the next capture.
            image.use { img ->
                // getting pointer to jpeg image's data
                val byteBuffer = img.planes[0].buffer
                // copying data from pixels byte buffer on C++ side to Java side
                val jpegByteArray = ByteArray(byteBuffer.remaining())
                // The JPEG data sits in the first and only plane, so copying its remaining bytes
                // gives the whole encoded file.
                byteBuffer.get(jpegByteArray)

                listener?.onPhotoCaptured(jpegByteArray)

                // Removes the oldest task once a photo has been delivered; when none remain, the
                // teardown is requested through the main thread.
                captureTasks.poll()

                // all tasks finished
                if (captureTasks.isEmpty()) {
                    checkAllTasksFinished()
                }
            }
        }
    }

    private class ImageReleaser : ImageReader.OnImageAvailableListener {
        override fun onImageAvailable(imageReader: ImageReader) {
            // Closing each frame right away keeps the YUV reader, limited to three images, from
            // filling up and stalling the stream.
            imageReader.acquireNextImage()?.use { }
        }
    }

    private inner class CaptureImageStateCallback : CameraCaptureSession.CaptureCallback() {

        override fun onCaptureStarted(session: CameraCaptureSession, request: CaptureRequest, timestamp: Long, frameNumber: Long) {
            super.onCaptureStarted(session, request, timestamp, frameNumber)
            CoursewareLogger.debug("CaptureImageStateCallback  onCaptureStarted")
        }

        override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
            super.onCaptureCompleted(session, request, result)
            // Runs on the main thread and wakes PhotoSaver, which waits for a result before it
            // handles an image.
            captureResultQueue.put(result)
            CoursewareLogger.debug("CaptureImageStateCallback  onCaptureCompleted")
        }
    }

    /**
     *
     * Orientation listener
     *
     */
    private inner class DeviceOrientationListener(context: Context) : OrientationEventListener(context) {
        /**
         * Starts at 0 and keeps the last reported angle in degrees, or ORIENTATION_UNKNOWN when
         * the device lies flat; it keeps its last value after the listener is disabled.
         */
        var orientation = 0
            private set

        override fun onOrientationChanged(orientation: Int) {
            this.orientation = orientation
        }

    }

    /**
     * Sizes come from the stream configuration map for ImageReader output; if there is no map, the
     * result is null.
     */
    private fun chooseSize(
        characteristics: CameraCharacteristics,
        targetClass: Class<*>,
        width: Int,
        height: Int,
    ): Size? {
        val configMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        return findBestSize(configMap?.getOutputSizes(targetClass), width, height)
    }

    /**
     * Prefers the first listed size that has exactly the requested aspect ratio and fits inside
     * width by height; failing that, it takes the first listed size that fits at all. For a 1920
     * by 1080 request with 4000x3000, 1920x1080 and 1280x720, it returns 1920x1080. With only
     * 4000x3000 and 1440x1080, the ratio pass finds nothing and the second pass returns 1440x1080.
     */
    private fun findBestSize(sizes: Array<Size>?, width: Int, height: Int): Size? {
        val ratio = width.toFloat() / height
        sizes?.forEach {
            // The float ratios must match exactly, so near matches fall through to the second
            // pass.
            if (it.width.toFloat() / it.height == ratio
                && it.height <= height
                && it.width <= width) {
                return it
            }
        }
        sizes?.let {
            for (i in it.indices) {
                if (it[i].height <= height && it[i].width <= width) {
                    return it[i]
                }
            }
        }
        return null
    }

    /**
     * phoneRotation is the OrientationEventListener angle in degrees, from 0 to 359, or
     * ORIENTATION_UNKNOWN.
     */
    private fun computeJpegOrientation(characteristics: CameraCharacteristics, phoneRotation: Int): Int {
        var rotation = phoneRotation
        // Sensor diagram, when we hold the phone is in portrait mode:
        // -------
        // |   |
        // | | |
        // | o |
        // -------
        if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) return 0
        // The !! requires the characteristics to report SENSOR_ORIENTATION.
        val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)!!
        // Round device orientation to a multiple of 90
        rotation = (rotation + 45) / 90 * 90
        // Reverse device orientation for front-facing cameras
        val facingFront = characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
        // Example: a back camera with sensor 90 held at 80 degrees rounds to 90 and gives (90 + 90
        // + 360) % 360 = 180. A front camera with sensor 270 at the same angle gives (270 - 90 +
        // 360) % 360 = 180.
        if (facingFront) rotation = -rotation
        // Calculate desired jpeg orientation relative to camera orientation to make
        // the image upright relative to the device orientation
        return (sensorOrientation + rotation + 360) % 360
    }

    /**
     * Returns the first camera id whose lens faces the requested way and caches its
     * characteristics: front in the second pair, everything else in the first. When no camera
     * matches, the facing constant itself is returned as a string and nothing is cached.
     */
    private fun findCameraId(facing: Int): String {
        for (id in cameraManager.cameraIdList) {
            val characteristics = cameraManager.getCameraCharacteristics(id)
            if (characteristics.get(CameraCharacteristics.LENS_FACING) == facing) {
                if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    secondCameraId = id
                    secondCameraCharacteristics = characteristics
                } else {
                    firstCameraId = id
                    firstCameraCharacteristics = characteristics
                }
                return id
            }
        }
        return facing.toString()
    }

    /**
     * Kotlin assert checks only when JVM assertions are enabled; otherwise this call does nothing.
     */
    private fun assertUiThread() {
        assert(Thread.currentThread() === Looper.getMainLooper().thread)
    }

    /**
     * Only queued and counted; neither handleMessage nor PhotoSaver reads its fields.
     */
    data class CaptureTask(
        private val taskId: Long,
        private val isFront: Boolean,
        private val with: Int,
        private val height: Int)

    /**
     * Called from PhotoSaver on the background thread; the message moves the empty-queue check and
     * the teardown onto the main thread.
     */
    fun checkAllTasksFinished() {
        mainHandler.sendEmptyMessage(MSG_ALL_TASK_FINISH)
    }
}
