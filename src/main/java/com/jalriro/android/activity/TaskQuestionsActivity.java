/*
 * Runs a questionnaire. process loads the questions grouped by category, and showQuestions builds
 * a header, a numbered title and a radio group for each question at runtime. toSubmit sends one
 * chosen answer per question. The chosen answer is not read back from the radio buttons: each
 * click writes a selection flag into the answer beans. The flat questions list holds every
 * question in display order so that toSubmit can walk them.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.QuestionsBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 问卷调查任务：按类别列出问卷题目，每题选一个答案后提交。
 */
public class TaskQuestionsActivity extends JalriRoBaseActivity {

    private LinearLayout back_layout;
    private LinearLayout questionLayout;
    private TextView submit;
    /**
     * Flat list of every question across all categories. Its size numbers the titles and sets how
     * many answers toSubmit requires.
     */
    private List<QuestionsBean.QuestionnaireQuestions> questions = new ArrayList<>();

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_task_questions);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_task_questions;
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title)).setText("问卷调查");
        questionLayout = (LinearLayout) findViewById(R.id.question_layout);
        submit = (TextView) findViewById(R.id.question_submit);
        submit.setText("提交");
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSubmit();
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId());
        // The encrypted user id is the only parameter. A result other than "0", or a missing
        // payload, goes to showDialogFinish with the server message.
        RetrofitManager.getInstance(this).kosMosService.GetQuestionnaireQuestions(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber(new SubscriberOnNextListener<QuestionsBean>() {
                    @Override
                    public void onNext(QuestionsBean bean) {
                        if ("0".equals(bean.getResult()) && bean.getResponseData() != null) {
                            showQuestions(bean);
                        } else {
                            Utils.showDialogFinish(TaskQuestionsActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    /**
     * Encrypts the user id for each request and falls back to an empty value if encryption throws.
     */
    private String userId() {
        try {
            return DesEncrypt.encrypt(LoginState.getUserId(this));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void showQuestions(QuestionsBean bean) {
        // Clearing both the views and the list first stops a second load from duplicating
        // questions or skewing the count.
        questionLayout.removeAllViews();
        questions.clear();
        for (QuestionsBean.ResponseData category : bean.getResponseData()) {
            TextView categoryText = new TextView(this);
            categoryText.setText(category.getCategorystr());
            questionLayout.addView(categoryText);
            for (final QuestionsBean.QuestionnaireQuestions question : category.getQuestionnaireQuestions()) {
                questions.add(question);
                TextView titleText = new TextView(this);
                // Numbering runs across categories. With 3 questions in the first category, the
                // first question of the second is titled 4、.
                titleText.setText(questions.size() + "、" + question.getTitle());
                questionLayout.addView(titleText);
                // Each question gets its own RadioGroup, so choosing an answer only unchecks
                // answers of that same question.
                RadioGroup group = new RadioGroup(this);
                for (final QuestionsBean.AnswerList answer : question.getAnswerList()) {
                    RadioButton button = new RadioButton(this);
                    button.setText(answer.getAnswers());
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flags the clicked answer and clears the others of this question,
                            // comparing beans by reference. At most one answer per question is
                            // ever flagged.
                            for (QuestionsBean.AnswerList a : question.getAnswerList()) {
                                a.setSelectState(a == answer);
                            }
                        }
                    });
                    group.addView(button);
                }
                questionLayout.addView(group);
            }
        }
    }

    /** 每题都选了答案才提交 */
    private void toSubmit() {
        // Builds one entry per flagged answer. Each question has at most one flagged answer, so
        // the entry count equals the number of questions answered.
        List<InsertQuestions> results = new ArrayList<>();
        for (QuestionsBean.QuestionnaireQuestions question : questions) {
            for (QuestionsBean.AnswerList answer : question.getAnswerList()) {
                if (answer.isSelectState()) {
                    InsertQuestions insert = new InsertQuestions();
                    insert.setQuestionsID(question.getQuestionsID());
                    insert.setAnswersID(answer.getAnswersID());
                    results.add(insert);
                }
            }
        }
        // For example, 5 questions with 4 answered give 4 results and this toast. An empty
        // questionnaire is also refused.
        if (questions.isEmpty() || results.size() < questions.size()) {
            Toast.makeText(this, "请回答全部问题", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId());
        // results is sent as a JSON array string that Gson builds from the InsertQuestions
        // objects.
        map.put("results", new Gson().toJson(results));
        RetrofitManager.getInstance(this).kosMosService.InsertQuestionnaireResults(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean bean) {
                        if ("0".equals(bean.getResult())) {
                            // Success goes through showDialogFinish with a thank-you text. Failure
                            // shows the server message and keeps the screen and the chosen
                            // answers.
                            Utils.showDialogFinish(TaskQuestionsActivity.this, "提交成功，感谢您的参与");
                        } else {
                            Utils.showDialog(TaskQuestionsActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }
}
