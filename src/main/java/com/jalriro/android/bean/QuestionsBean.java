/*
 * Holds a questionnaire as a three-level tree: the outer bean carries result and message strings
 * plus category groups, each group holds its questions, and each question holds its answer
 * choices. Every array field starts as an empty array, so a freshly built bean can be looped over
 * without a null check until a setter stores null. Each answer choice also carries a selection
 * flag next to its text fields.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * Response wrapper for a questionnaire: each entry in responseData groups the questions of one
 * category. Like the nested types, this outer class is Serializable.
 */
public class QuestionsBean implements Serializable {

    private String result;
    private String message;
    /**
     * Starts as an empty array, not null. setResponseData keeps the passed array itself rather
     * than a copy, so later writes to that array show up through getResponseData.
     */
    private ResponseData[] responseData = new ResponseData[0];

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResponseData[] getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData[] responseData) {
        this.responseData = responseData;
    }

    /**
     * This is an inner (non-static) class, so each instance holds a reference to a QuestionsBean.
     * Serializing it also needs that outer bean to be serializable, which QuestionsBean is.
     */
    public class ResponseData implements Serializable{

        private String Categorystr;
        /**
         * Empty by default like the outer array; a category with no questions yields a zero-length
         * array, not null, unless null is set explicitly.
         */
        private QuestionnaireQuestions[] questionnaireQuestions = new QuestionnaireQuestions[0];

        public String getCategorystr() {
            return Categorystr;
        }

        public void setCategorystr(String Categorystr) {
            this.Categorystr = Categorystr;
        }

        public QuestionnaireQuestions[] getQuestionnaireQuestions() {
            return questionnaireQuestions;
        }

        public void setQuestionnaireQuestions(QuestionnaireQuestions[] questionnaireQuestions) {
            this.questionnaireQuestions = questionnaireQuestions;
        }
    }

    /**
     * Declared static, unlike ResponseData, so instances can be created and serialized without any
     * outer QuestionsBean.
     */
    public static class QuestionnaireQuestions implements Serializable {

        private String Category;
        private String QuestionsID;
        private String Title;
        /**
         * This question-level Grade is a separate field from AnswerList's Grade; nothing in these
         * classes derives one from the other.
         */
        private String Grade;
        private String AnswerType;
        /**
         * The field is named like its type; Java tells them apart by position, so AnswerList[] is
         * the type and this.AnswerList is the field in the setter.
         */
        private AnswerList[] AnswerList = new AnswerList[0];

        public String getAnswerType() {
            return AnswerType;
        }

        public void setAnswerType(String AnswerType) {
            this.AnswerType = AnswerType;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String Category) {
            this.Category = Category;
        }

        public String getGrade() {
            return Grade;
        }

        public void setGrade(String Grade) {
            this.Grade = Grade;
        }

        public String getQuestionsID() {
            return QuestionsID;
        }

        public void setQuestionsID(String QuestionsID) {
            this.QuestionsID = QuestionsID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public AnswerList[] getAnswerList() {
            return AnswerList;
        }

        public void setAnswerList(AnswerList[] AnswerList) {
            this.AnswerList = AnswerList;
        }
    }

    public static class AnswerList implements Serializable {

        private String AnswersID;
        private String Answers;
        private String Grade;
        /**
         * The only non-text field; it starts false and, being private, changes only through
         * setSelectState.
         */
        private boolean selectState = false;

        public String getAnswers() {
            return Answers;
        }

        public void setAnswers(String Answers) {
            this.Answers = Answers;
        }

        public String getAnswersID() {
            return AnswersID;
        }

        public void setAnswersID(String AnswersID) {
            this.AnswersID = AnswersID;
        }

        public String getGrade() {
            return Grade;
        }

        public void setGrade(String Grade) {
            this.Grade = Grade;
        }

        public boolean isSelectState() {
            return selectState;
        }

        public void setSelectState(boolean selectState) {
            this.selectState = selectState;
        }
    }
}
