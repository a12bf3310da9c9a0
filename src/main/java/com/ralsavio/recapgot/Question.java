/*
 * Holds one question's text, options and right-option index behind getters alone; its empty
 * constructor leaves them null, null and 0 until something fills them.
 */
package com.ralsavio.recapgot;

import java.util.List;

/**
 * One quiz question as stored under "got/<key>": its text, its options, and the zero-based index
 * of the right option.
 */
public final class Question {
    private String question;
    private List<String> options;
    private int answer;

    public Question() {

    }

    public String getQuestion() {
        return question;
    }

    public List<String> getOptions() {
        return options;
    }

    public int getAnswer() {
        return answer;
    }
}
