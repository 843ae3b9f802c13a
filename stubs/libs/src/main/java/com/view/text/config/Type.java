// Stand-in for TextViewEx (com.view.text): the kinds of tag; the project uses text tags.
package com.view.text.config;

public enum Type {
    TEXT
}
