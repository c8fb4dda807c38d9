package com.edu.classroom.quiz.api

/**
 * The room's quiz as the classroom components hand it out: the live and playback quiz builders
 * (BaseQuizManager) implement it.
 */
interface QuizManager : QuizViewModel
