package com.tormeno.glt.home.bean;

/**
 * 开启上课语音推送
 */

public class StartCurriculumMsg {
}
