/*
 * Declares an empty interface with no members or behaviour of its own.
 */
package com.edu.classroom.page.api

interface PageApiMarker
