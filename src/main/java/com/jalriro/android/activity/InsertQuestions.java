/*
 * Serializable holder that pairs a question's ID with the ID of the answer the user chose for it,
 * through plain getters and setters.
 */
package com.jalriro.android.activity;

import java.io.Serializable;

public class InsertQuestions implements Serializable{

	private String QuestionsID;//问题id
	private String AnswersID;//选择问题中用户选择一个的ID
	
	public String getQuestionsID() {
		return QuestionsID;
	}
	public void setQuestionsID(String questionsID) {
		QuestionsID = questionsID;
	}
	public String getAnswersID() {
		return AnswersID;
	}
	public void setAnswersID(String answersID) {
		AnswersID = answersID;
	}
	
	
}
