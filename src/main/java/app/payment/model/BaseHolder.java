package app.payment.model;

import app.http.client.BaseScreen;

/**
 * Base for objects tied to a screen; the screen is fixed at construction and exposed as a public
 * final field.
 */
public abstract class BaseHolder {
  public final BaseScreen host;

  public BaseHolder(BaseScreen host) {
    this.host = host;
  }
}
