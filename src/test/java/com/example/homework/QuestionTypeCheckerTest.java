/*
 * Checks QuestionTypeChecker.isInteractiveType against the three accepted type codes and a spread
 * of rejected ones: negatives, zero, and values near each accepted code.
 */
package com.example.homework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.homework.model.QuestionTypeChecker;

import org.junit.Test;

/** Only single choice (1), multiple choice (7) and cloze (60) questions are interactive. */
public class QuestionTypeCheckerTest {
    @Test
    public void choiceTypesAreInteractive() {
        assertTrue(QuestionTypeChecker.isInteractiveType(1));
        assertTrue(QuestionTypeChecker.isInteractiveType(7));
        assertTrue(QuestionTypeChecker.isInteractiveType(60));
    }

    @Test
    public void otherTypesAreNot() {
        for (int type : new int[]{-1, 0, 2, 3, 8, 63, 100}) {
            // The type is the assertion message, so a failure names the code that was wrongly
            // accepted.
            assertFalse(String.valueOf(type), QuestionTypeChecker.isInteractiveType(type));
        }
    }
}
