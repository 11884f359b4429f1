/*
 * Keeps a static map from task id to ElapsedTimer, so network events such as DNS, connect, secure
 * connect, request, response and call end or failure can be stamped on that task's timer. register
 * must run first for a task. Every event method looks the id up and does nothing when no timer is
 * stored. register also reads a display time out of the id itself by splitting it into fields and
 * parsing the first field that has a given prefix.
 */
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

    /**
     * One map shared by all tasks and callers; register replaces any timer already stored under an
     * id.
     */
    private static Map<String, ElapsedTimer> registry = new HashMap<>();

    public static void secureConnectEnd(String taskId) {
        // An unregistered id gives null here and the event is dropped; each event method below
        // follows this pattern.
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setSecureConnectEnd();
        }
    }

    public static void callEnd(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setCallEnd();
        }
    }

    /**
     * Returns null when the id was never registered.
     */
    public static ElapsedTimer getTask(String taskId) {
        return registry.get(taskId);
    }

    public static void connectStart(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setConnectStart();
        }
    }

    public static void responseHeadersStart(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setResponseHeadersStart();
        }
    }

    public static void dnsEnd(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setDnsEnd();
        }
    }

    public static void connectEnd(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setConnectEnd();
        }
    }

    public static void dnsStart(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setDnsStart();
        }
    }

    public static void register(String taskId) {
        ElapsedTimer timer = new ElapsedTimer();
        // Splits the id on the decoded delimiter characters; false means the delimiters are not
        // returned as tokens.
        StringTokenizer st = new StringTokenizer(taskId, SecureStrings.decodeString("EhE="), false);
        // Stays 0 when no field has the prefix or none of them parses.
        long displayTime = 0;
        while (st.hasMoreTokens()) {
            String field = st.nextToken();
            if (field != null) {
                // Only fields that begin with the decoded prefix can hold the display time.
                if (field.startsWith(SecureStrings.decodeString("X1MI"))) {
                    try {
                        // replace removes every occurrence of the prefix before parsing. For a
                        // prefix p, the field p1500 gives 1500 and ends the loop, while p15x00
                        // fails and the next field is tried.
                        displayTime = Long.parseLong(field.replace(SecureStrings.decodeString("X1MI"), ""));
                        break;
                    } catch (Exception e) {
                        // 解析失败时继续查找下一个
                    }
                }
            }
        }
        timer.setDisplayTime(displayTime);
        // A repeated register for the same id stores a fresh timer in place of the old one and its
        // recorded events.
        registry.put(taskId, timer);
    }

    public static void responseBodyEnd(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setResponseBodyEnd();
        }
    }

    public static void responseHeadersEnd(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setResponseHeadersEnd();
        }
    }

    public static void requestBodyStart(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setRequestBodyStart();
        }
    }

    public static void requestHeadersEnd(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setRequestHeadersEnd();
        }
    }

    public static void callFailed(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setCallFailed();
        }
    }

    public static void responseBodyStart(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setResponseBodyStart();
        }
    }

    public static void callStart(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setCallStart();
        }
    }

    public static void requestHeadersStart(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setRequestHeadersStart();
        }
    }

    public static void requestBodyEnd(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setRequestBodyEnd();
        }
    }

    public static void secureConnectStart(String taskId) {
        ElapsedTimer timer = registry.get(taskId);
        if (timer != null) {
            timer.setSecureConnectStart();
        }
    }

}
