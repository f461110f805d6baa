package app.payment.model;

import app.http.client.HttpClient;

/**
 * Base for objects tied to an HTTP client; the client is fixed at construction and exposed as a
 * public final field.
 */
public abstract class BaseHolder {
  public final HttpClient host;

  public BaseHolder(HttpClient host) {
    this.host = host;
  }
}
