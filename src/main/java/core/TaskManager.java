package core;

/**
 * The type of NewCleanerLocalService.taskManager, which nothing assigns or calls yet.
 */
public class TaskManager {
}
