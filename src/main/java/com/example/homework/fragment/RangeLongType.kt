package com.example.homework.fragment

import com.google.gson.reflect.TypeToken

// Gson type token for a pair of longs
internal class RangeLongType : TypeToken<Pair<Long, Long>>()
