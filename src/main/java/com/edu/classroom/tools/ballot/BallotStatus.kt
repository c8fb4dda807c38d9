/*
 * Ballot phases derived from FSM field statuses, with Unknown as fallback.
 */
package com.edu.classroom.tools.ballot

enum class BallotStatus { Unknown, BallotBegin, BallotEnd, BallotClose }
