/*
 * Repository abstraction for ballot data, currently declaring no operations.
 */
package com.edu.classroom.tools.ballot

interface BallotRepository {
}
