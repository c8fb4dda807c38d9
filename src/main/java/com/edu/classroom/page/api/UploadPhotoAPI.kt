package com.edu.classroom.page.api

/**
 * Retrofit service for uploading photos captured in class (the capture_photo message); the
 * repository creates it, its requests are made by the courseware camera.
 */
interface UploadPhotoAPI
