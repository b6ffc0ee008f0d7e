package com.teldeto.enterprisep.module.activity.task;

/**
 * 留言/云品任务列表; the screen is TaskCloudPinHiddenActivity, opened under this name.
 */
public class TaskCloudPinActivity extends TaskCloudPinHiddenActivity {
}
