package unnamed;

import com.zensaza.app.SecureStrings;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Task事件注册管理器
 *
 */
public class TaskRegistry {

    private static Map<String, ElapsedTimer> registry = new HashMap<>();

    public static void pauseTask(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setAdShowStart();
        }
    }

    public static void stopTask(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setAdLoadStart();
        }
    }

    public static ElapsedTimer getTask(String taskId) {
        return registry.get(taskId);
    }

    public static void resetTask(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setBackEnd();
        }
    }

    public static void releaseTask(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setRenderStart();
        }
    }

    public static void startTask(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setDestroyStart();
        }
    }

    public static void cancelTask(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setAdClickStart();
        }
    }

    public static void resumeTask(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setAdRequestStart();
        }
    }

    public static void register(String taskId) {
        ElapsedTimer timer = new ElapsedTimer();
        StringTokenizer st = new StringTokenizer(taskId, SecureStrings.decodeString("EhE="), false);
        long displayTime = 0;
        while (st.hasMoreTokens()) {
            String field = st.nextToken();
            if (field != null) {
                if (field.startsWith(SecureStrings.decodeString("X1MI"))) {
                    try {
                        displayTime = Long.parseLong(field.replace(SecureStrings.decodeString("X1MI"), ""));
                        break;
                    } catch (Exception e) {
                        // 解析失败时继续查找下一个
                    }
                }
            }
        }
        timer.setDisplayTime(displayTime);
        registry.put(taskId, timer);
    }

    public static void completeTask(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setAdShowEnd();
        }
    }

    public static void retryTask(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setBackStart();
        }
    }

    public static void finishTask(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setCreateStart();
        }
    }

    public static void failTask(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setResumeStart();
        }
    }

    public static void skipTask(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setFirstFrameStart();
        }
    }

    public static void suspendTask(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setPauseStart();
        }
    }

    public static void refreshTask(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setAdRequestEnd();
        }
    }

    public static void markTask(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setFinishEnd();
        }
    }

    public static void unlockTask(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setFinishStart();
        }
    }

    public static void flushTask(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setAdClickEnd();
        }
    }

}
