/*
 * Holds one quiz question and its candidate answers; HealthFragment lists the question first, then
 * one tappable row per answer, and copes with a null answer list.
 */
package com.obraren.sociallib.bean;

import java.util.List;

/**
 * The question of a tab and its answers.
 */
public class TaurusCircleAnswerBean {

    private String question;
    private List<String> answers;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }
}
