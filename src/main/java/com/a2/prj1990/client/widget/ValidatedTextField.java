/*
 * Text input with a DisabledAwareLabel hint, checked by a StringPredicate. Each typed character,
 * setText, getText and getIntValue calls validateInput. It tests the text, calls hideError and
 * converts on success, and calls showError on failure or on a conversion exception. Only getText
 * and getIntValue pass true, so only they clear the field and show errorText. Typing and setText
 * only recolour the field and set the invalid flag.
 */
package com.a2.prj1990.client.widget;

import com.a2.prj1990.client.widget.function.Functions;
import com.a2.prj1990.client.widget.function.StringFunction;
import com.a2.prj1990.client.widget.function.StringPredicate;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;

import java.util.Objects;

/**
 * A text field that validates its input and displays an optional label.
 */
public class ValidatedTextField extends BaseWidget2 {
  private final DisabledAwareLabel hintLabel;
  private final TextField inputField;
  /**
   * Required non-null at construction, and used on every validation.
   */
  private final StringPredicate validator;
  private String restoreText;
  private String errorText;
  /**
   * Set to true by showError and to false by hideError.
   */
  private boolean invalid;

  public ValidatedTextField(StringPredicate validator) {
    e_2 skin = GameManager.current().getAssets().r("skin/ui.json", e_2.class);
    hintLabel = new DisabledAwareLabel("", skin);
    inputField = new TextField("", skin);
    this.validator =
        Objects.requireNonNull(validator, "validator cannot be null");
    b_2 hintLabelCell = getLayoutTable().y2(hintLabel);
    hintLabelCell.p();
    hintLabelCell.x(2f);
    hintLabelCell.C();
    b_2 textFieldCell = getLayoutTable().y2(inputField);
    textFieldCell.A(2f);
    textFieldCell.p();
    textFieldCell.C();
    bindInputListener();
  }

  private void bindInputListener() {
    inputField.I2((field, ch) -> handleCharTyped(field, ch));
  }

  private void handleCharTyped(TextField field, char c) {
    // The typed character is ignored. The whole current text is validated silently, so a bad entry
    // is recoloured but never erased while typing.
    validateInput(false, Functions.identity());
  }

  private void showError(boolean clearText) {
    invalid = true;
    if (clearText) {
      inputField.H2("");
      inputField.E2(errorText);
      j1().R0(null);
    }
    inputField.H(Color.A);
  }

  private void hideError() {
    invalid = false;
    inputField.E2(restoreText);
    inputField.H(Color.a);
  }

  /**
   * For example, getIntValue on "42" passes the validator, hideError runs, and the result holds
   * 42. If the validator accepts "4x", parseInt throws, the exception is caught, and the result is
   * empty.
   */
  private <T> OptionalValue<T> validateInput(boolean showError, StringFunction<T> valueFunction) {
    String text = inputField.r2();
    boolean valid = validator.test(text);
    try {
      if (valid) {
        // hideError runs before the conversion. If the conversion throws, the catch block's
        // showError overrides that state.
        hideError();
        return OptionalValue.of(valueFunction.convert(text));
      }
      showError(showError);
      return OptionalValue.empty();
    } catch (Exception ex) {
      showError(showError);
      return OptionalValue.empty();
    }
  }

  public void setHint(String hint) {
    hintLabel.o2(hint);
  }

  public void setMaxLength(int length) {
    inputField.D2(length);
  }

  /**
   * Sets the text of the field to the given number.
   *
   * @param value The numeric value to display.
   */
  public void setIntText(int value) {
    // Goes through setText, so the value is validated silently; for example -5 becomes "-5".
    setText(String.valueOf(value));
  }

  public void setText(String text) {
    inputField.H2(text);
    validateInput(false, Functions.identity());
  }

  public OptionalValue<String> getText() {
    // Passes true, so a failing read clears the field and puts errorText in place of the input.
    return validateInput(true, Functions.identity());
  }

  /**
   * Validates the field and returns its integer value.
   *
   * @return integer value of the text field.
   */
  public OptionalValue<Integer> getIntValue() {
    // Integer::parseInt throws for non-digits or overflow, such as "3000000000". The exception is
    // caught, the field is cleared, and the result is empty.
    return validateInput(true, Integer::parseInt);
  }
}
