package com.edu.classroom.page

import com.edu.classroom.base.log.BaseLogger

/**
 * Shared logger for the page package, tagging every entry "page".
 */
object PageLog : BaseLogger("page")
