/*
 * Holds one mission row's text, which MissionAdapter renders as HTML.
 */
package com.valderen.sdk.advertisement.detail.mission;

public class MissionItem {
  private String text;

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }
}
