package com.example.homework.fragment

import com.example.homework.model.UserAnswer
import com.google.gson.reflect.TypeToken

// Gson type token for a list of answers
internal class HomeworkItemListType : TypeToken<List<UserAnswer>>()
