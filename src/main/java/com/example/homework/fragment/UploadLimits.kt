/*
 * Top-level limits: TIMEOUT_MS evaluates to 18,000 (18 s) and MAX_SIZE to 5,242,880 (5 × 1024 ×
 * 1024).
 */
package com.example.homework.fragment

val TIMEOUT_MS = 1000 * 18
val MAX_SIZE = 1024 * 1024 * 5
