package com.eltabex.eventbus;

/**
 * Posted when the chat home screen resumes.
 */
public class OnResume {
}
