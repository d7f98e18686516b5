/*
 * Error body model holding one message sentence, mapped by LoganSquare from the JSON key
 * error_message_sentence.
 */
package com.eldelio.bootstrap.mvp.presenter.base;

import com.bluelinelabs.logansquare.annotation.JsonField;

public class BaseError {

    @JsonField(name ="error_message_sentence")
    private String errorMessageSentence;

    public String getErrorMessageSentence() {
        return errorMessageSentence;
    }

    public void setErrorMessageSentence(String errorMessageSentence) {
        this.errorMessageSentence = errorMessageSentence;
    }

}
