/*
 * Models one quiz question. Gson fills its id, type, content, option and answer strings, style and
 * content URLs. Setters add derived data such as image URLs, an option map, the correct answer set
 * and the user's QuestionRecord. recordAnswer and removeAnswer keep that record in step: each
 * updates the selected set, re-checks it against answerSet, adjusts the QuizAnswer under the
 * record's key, then re-serializes the map into userAnswers. Question type "7" lets several
 * answers accumulate in that QuizAnswer, while any other type keeps at most one.
 * getOptionLayoutType turns the style's option layout code into another integer.
 */
package com.edu.classroom.quiz.api.model;

import android.text.TextUtils;

import com.edu.classroom.base.device.JsonHelper;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import edu.drariza.quiz.QuestionMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("NullableProblems")
public class QuizQuestionInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("question_id")
    private String questionId;

    public @interface OptionLayout {
    }

    @SerializedName("hint_text")
    private String hintText;

    @SerializedName("question_type")
    @QuestionType
    private String questionType;

    @SerializedName("content")
    private String content;

    @SerializedName("options")
    private String options;

    @SerializedName("answers")
    private String answers;

    @SerializedName("style")
    public QuestionStyle style;

    @SerializedName("content_url_infos")
    private List<ContentUrlInfo> contentUrlInfos;

    private String resourcePath;
    /**
     * Prefix for getResourceUrl; resourcePath is appended directly, with no separator inserted
     * between them.
     */
    public String baseUrl = "http://question-bank.example/";


    private int layoutType; //option 布局类型
    private QuestionMode questionMode = QuestionMode.Static;
    /**
     * Package-private and replaceable through setImageUrls, so it may be null; getImageUrlAt
     * checks for that.
     */
    List<String> imageUrls = new ArrayList<>();
    private Map<String, String> optionMap = new HashMap<>();

    /**
     * Compared using Set.equals, so order does not matter. It stays null until setAnswerSet is
     * called, and until then every match returns false.
     */
    private Set<String> answerSet;  //多选答案集合。初始正确答案集合

    private QuestionRecord questionRecord; //做题记录

    // 做题记录 记录用户选择的选项 , 用于记录用户答案
    private Map<String, String> recordJsonMap = new HashMap<>();

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public QuestionRecord getQuestionRecord() {
        return questionRecord;
    }

    public void setQuestionRecord(QuestionRecord questionRecord) {
        this.questionRecord = questionRecord;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getImageUrlAt(int index, String defaultUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), defaultUrl}, this, changeQuickRedirect, false, 9134);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Falls back to defaultUrl for a null or empty list, an index outside 0 to size-1, or a
        // null or empty entry. For example, with ["a", ""], index 0 gives "a", while index 1 and
        // index 2 both give defaultUrl.
        if (imageUrls != null && !imageUrls.isEmpty() && index >= 0 && index <= imageUrls.size() - 1) {
            return !TextUtils.isEmpty(imageUrls.get(index)) ? imageUrls.get(index) : defaultUrl;
        }
        return defaultUrl;
    }


    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 该题的选项是否正确
     *
     * @param inputAnswerSet 当前选项
     */
    public boolean matchesAnswerSet(Set<String> inputAnswerSet) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputAnswerSet}, this, changeQuickRedirect, false, 9135);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != answerSet && null != inputAnswerSet) {
            // Set equality ignores order but needs the same members. A correct set {A, C} matches
            // input {C, A} but not {A} or {A, B, C}.
            return answerSet.equals(inputAnswerSet);
        }
        return false;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setOptionMap(Map<String, String> optionMap) {
        this.optionMap = optionMap;
    }

    /**
     * 记录答案
     */
    public void recordAnswer(String answer) {
        if (PatchProxy.proxy(new Object[]{answer}, this, changeQuickRedirect, false, 9136).isSupported) {
            return;
        }
        // The selection changes before correctness is recomputed. Both happen before any map work,
        // so they persist even when the method returns early below.
        questionRecord.addSelectedAnswer(answer);
        questionRecord.setRight(matchesAnswerSet(questionRecord.getSelectedAnswers()));
        Map<String, QuizAnswer> answerMap = questionRecord.getAnswerMap();
        // With no map yet, the map is parsed from the JSON that recordJsonMap holds for this
        // answer, read as a map of key to QuizAnswer. On this path the answer itself is not added
        // to any answerResult; the parsed map is stored as it is.
        if (answerMap == null) {
            String jsonAnswer = recordJsonMap.get(answer);
            if (jsonAnswer == null) {
                // Missing JSON is replaced by an empty string before parsing.
                jsonAnswer = "";
            }
            answerMap = JsonHelper.INSTANCE.getGson().fromJson(jsonAnswer, new TypeToken<HashMap<String, QuizAnswer>>() {
            }.getType());
            if (answerMap == null) {
                // If no map was parsed, userAnswers is left unchanged and answerMap stays null, so
                // the next call tries the JSON path again.
                return;
            }
            questionRecord.setAnswerMap(answerMap);
        } else {
            // Only the entry under the record's key is touched. If that entry is missing, the map
            // is left as it is, but userAnswers is still rewritten below.
            QuizAnswer quizAnswer = answerMap.get(questionRecord.getKey());
            if (quizAnswer != null) {
                List<String> answerResult = quizAnswer.getAnswerResult();
                if (answerResult == null) {
                    answerResult = new ArrayList<>();
                    quizAnswer.setAnswerResult(answerResult);
                }
                // For type "7" answers accumulate in sorted order; picking C then A yields [A, C].
                // Repeats are not filtered here, unlike in the selection set. Any other type
                // replaces the list with just the new answer.
                if ("7".equals(questionType)) {
                    answerResult.add(answer);
                    Collections.sort(answerResult);
                } else {
                    answerResult.clear();
                    answerResult.add(answer);
                }
            }
        }
        // userAnswers is rebuilt from the whole map whenever one is present, so it matches answerMap.
        questionRecord.setUserAnswers(JsonHelper.INSTANCE.getGson().toJson(answerMap));
    }

    /**
     * 移除答案
     * @param answer 关键字
     */
    public void removeAnswer(String answer) {
        if (PatchProxy.proxy(new Object[]{answer}, this, changeQuickRedirect, false, 9137).isSupported) {
            return;
        }
        // Mirrors recordAnswer: the selection and correctness are updated even when no answer map
        // exists.
        questionRecord.removeSelectedAnswer(answer);
        questionRecord.setRight(matchesAnswerSet(questionRecord.getSelectedAnswers()));
        Map<String, QuizAnswer> answerMap = questionRecord.getAnswerMap();
        if (answerMap != null) {
            QuizAnswer quizAnswer = answerMap.get(questionRecord.getKey());
            if (quizAnswer != null) {
                List<String> answerResult = quizAnswer.getAnswerResult();
                if (answerResult != null && !answerResult.isEmpty()) {
                    // Type "7" removes only this answer, matched by value. Other types clear the
                    // whole list, whichever answer was passed.
                    if ("7".equals(questionType)) {
                        answerResult.remove(answer);
                    } else {
                        answerResult.clear();
                    }
                }
            }
            // Written only when a map exists; without one, userAnswers keeps its previous value.
            questionRecord.setUserAnswers(JsonHelper.INSTANCE.getGson().toJson(answerMap));
        }
    }

    public Set<String> getSelectedAnswers() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9138);
        if (result.isSupported) {
            return (Set) result.result;
        }
        // Returns the record's live set, or null when no record is attached.
        return questionRecord != null ? questionRecord.getSelectedAnswers() : null;
    }

    /**
     * 判断当前选项是否选择过
     */
    public boolean hasAnswer(String answer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{answer}, this, changeQuickRedirect, false, 9139);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false when the record or its selection set is null.
        return questionRecord != null && questionRecord.getSelectedAnswers() != null && questionRecord.getSelectedAnswers().contains(answer);
    }

    public Map<String, String> getOptionMap() {
        return optionMap;
    }

    public void setContentUrlInfos(List<ContentUrlInfo> contentUrlInfos) {
        this.contentUrlInfos = contentUrlInfos;
    }

    public String getResourceUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9141);
        if (result.isSupported) {
            return (String) result.result;
        }
        return baseUrl + resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public Set<String> getAnswerSet() {
        return answerSet;
    }

    public void setAnswerSet(Set<String> answerSet) {
        this.answerSet = answerSet;
    }

    public Map<String, String> getRecordJsonMap() {
        return recordJsonMap;
    }

    public void setRecordJsonMap(Map<String, String> recordJsonMap) {
        this.recordJsonMap = recordJsonMap;
    }

    public void setQuestionMode(QuestionMode questionMode) {
        this.questionMode = questionMode;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getOptionLayoutType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9142);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Maps style.optionLayout 1 to 4, 2 to 2 and 3 to 1. Any other code, or a null style,
        // gives 2. For example, optionLayout 3 returns 1, and optionLayout 0 (the int default when
        // the field is absent) returns 2.
        if (style != null) {
            if (style.optionLayout == 1) {
                return 4;
            } else if (style.optionLayout == 2) {
                return 2;
            } else if (style.optionLayout == 3) {
                return 1;
            } else {
                return 2;
            }
        }
        return 2;
    }

    public static class QuestionStyle {

        @SerializedName("option_layout")
        private int optionLayout;

        public void setOptionLayout(int optionLayout) {
            this.optionLayout = optionLayout;
        }
    }

    public static class ContentUrlInfo {

        @SerializedName("pdf_urls")
        private List<String> pdfUrls;
        @SerializedName("img_urls")
        private List<String> imgUrls;

        public void setPdfUrls(List<String> pdfUrls) {
            this.pdfUrls = pdfUrls;
        }

        public void setImgUrls(List<String> imgUrls) {
            this.imgUrls = imgUrls;
        }
    }

}
