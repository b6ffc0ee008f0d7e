// Server stand-in: the task tab (/cellPhone/mission/*, missionCall/initMissionCall, personalIntention/*,
// poolHistory/*, setup/statistics/getPlan), kept in memory. A pool of intention customers that users grab:
// a grabbed one leaves the pool, joins the user's grab plan and the user's grab history. Plans hold
// customers distributed to users, or open to all in the plan's sea or recommended list; a customer is
// called once its call result arrives, and a plan whose customers are all called is completed.
// What an administrator does (fill the pool, make plans) is done through addPoolCustomer / addPlan /
// addPlanCustomer; call results arrive through planCallResult / grabCallResult from the call-result endpoints.
package server;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.reply;
import static server.StandInServer.route;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TaskApi {
    /** Where a plan customer is: distributed to a user and not called yet, open in the sea or recommended, or called. */
    public static final String ASSIGNED = "assigned", SEA = "sea", RECOMMEND = "recommend", CALLED = "called";
    /** Call results (tipType) after which the customer is to be called again: 未能联系, 未接听. */
    private static final List<Integer> CALL_AGAIN = Arrays.asList(5, 6);
    private static final long SEVEN_DAYS = 7L * 24 * 60 * 60 * 1000;
    /** Internal fields start with "_" and are not sent. All maps below are guarded by LOCK. */
    private static final Object LOCK = new Object();
    private static final Map<String, Map<String, Object>> pool = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> plans = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> planCustomers = new LinkedHashMap<>();
    /** Pool entry ids each user grabbed, newest first. */
    private static final Map<String, List<String>> history = new LinkedHashMap<>();

    static void register() {
        synchronized (LOCK) {
            pool.clear();
            plans.clear();
            planCustomers.clear();
            history.clear();
        }
        route("/cellPhone/mission/hasMission", TaskApi::hasMission);
        route("/cellPhone/mission/index", TaskApi::planList);
        route("/cellPhone/mission/detail", TaskApi::planCustomerList);
        route("/cellPhone/mission/detailDone", c -> {
            synchronized (LOCK) {
                return ok(page(views(customersOf(c.param("planKey"), CALLED, userId(c))), c.param("pageIndex"), c.param("pageSize")));
            }
        });
        route("/cellPhone/mission/clueDetail", c -> {
            synchronized (LOCK) {
                Map<String, Object> row = planCustomers.get(c.param("planCustomerId"));
                return row == null ? fail("10300", "线索不存在") : ok(view(row));
            }
        });
        route("/cellPhone/missionCall/initMissionCall", c -> {
            synchronized (LOCK) {
                Map<String, Object> row = planCustomers.get(c.param("planCustomerId"));
                if (row == null || !row.get("planId").equals(c.param("planKey"))) {
                    return fail("10300", "客户不存在");
                }
                if (SEA.equals(row.get("_state")) || RECOMMEND.equals(row.get("_state"))) {
                    row.put("_state", ASSIGNED);
                    row.put("_owner", userId(c));
                } else if (!userId(c).equals(row.get("_owner"))) {
                    return fail("10300", "该客户已被领取");
                }
                return ok(null);
            }
        });
        route("/cellPhone/personalIntention/index", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (LOCK) {
                for (Map<String, Object> entry : pool.values()) {
                    Object by = entry.get("_grabbedBy");
                    if (by == null || (by.equals(userId(c)) && entry.get("_submitted") == null)) {
                        list.add(view(entry));
                    }
                }
            }
            return ok(list);
        });
        route("/cellPhone/personalIntention/grabCall", TaskApi::grab);
        route("/cellPhone/poolHistory/index", c -> {
            String words = c.param("searchWords");
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (LOCK) {
                for (String poolId : history.getOrDefault(userId(c), Collections.emptyList())) {
                    Map<String, Object> entry = pool.get(poolId);
                    if (words.isEmpty() || str(entry, "customerName").contains(words) || str(entry, "customerCompany").contains(words)) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        for (String k : new String[]{"id", "customerId", "customerName", "customerCompany", "customerPositon"}) {
                            item.put(k, entry.get(k));
                        }
                        list.add(item);
                    }
                }
            }
            Map<String, Object> paged = page(list, c.param("page"), "20");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", paged.get("page"));
            data.put("pageIndex", paged.get("pageIndex"));
            data.put("pageCount", paged.get("pageCount"));
            return ok(data);
        });
        route("/cellPhone/poolHistory/clearHistory", c -> {
            synchronized (LOCK) {
                history.remove(userId(c));
            }
            return reply("10000", "success", true, null);
        });
        route("/cellPhone/setup/statistics/getPlan", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (LOCK) {
                for (Map<String, Object> plan : plansOf(userId(c), 0)) {
                    Long finished = (Long) plan.get("_finishTime");
                    if (finished != null && System.currentTimeMillis() - finished <= SEVEN_DAYS) {
                        list.add(planItem(plan, userId(c)));
                    }
                }
            }
            return ok(list);
        });
        // customer/detail is the customers area's; the task screens also ask it for pool and plan customers.
        StandInServer.Endpoint customerDetail = StandInServer.endpoint("/cellPhone/customer/detail");
        route("/cellPhone/customer/detail", c -> {
            Map<String, Object> customer = customer(c.param("customerId"));
            if (customer != null) {
                return ok(customer);
            }
            return customerDetail != null ? customerDetail.handle(c) : fail("10300", "客户不存在");
        });
    }

    // ---- what an administrator does ----

    /** Puts a customer (customerName, company, position, cellPhone, ...) in the pool as an intention customer; returns the pool id. */
    public static String addPoolCustomer(Map<String, Object> customer, int dataFrom, String callUserName) {
        synchronized (LOCK) {
            Map<String, Object> entry = new LinkedHashMap<>();
            String id = Store.newId();
            entry.put("id", id);
            entry.put("customerId", Store.newId());
            entry.put("customerName", customer.get("customerName"));
            entry.put("customerCompany", customer.get("company"));
            entry.put("customerPositon", customer.get("position"));
            entry.put("dataFrom", dataFrom);
            entry.put("callUserName", callUserName);
            entry.put("createTime", now());
            Map<String, Object> record = new LinkedHashMap<>(customer);
            record.put("id", entry.get("customerId"));
            record.put("createdTime", entry.get("createTime"));
            entry.put("_customer", record);
            pool.put(id, entry);
            return id;
        }
    }

    /** Makes a plan for the users; isMsgCall 0 for a plan, 1 for a message task, 2 for a cloud task. Returns the plan id. */
    public static String addPlan(String planName, int planSource, int isMsgCall, String... userIds) {
        synchronized (LOCK) {
            Map<String, Object> plan = new LinkedHashMap<>();
            String id = Store.newId();
            plan.put("planId", id);
            plan.put("planName", planName);
            plan.put("planSource", planSource);
            plan.put("isMsgCall", isMsgCall);
            plan.put("createTime", now());
            plan.put("_users", new LinkedHashSet<>(Arrays.asList(userIds)));
            plan.put("_readBy", new LinkedHashSet<String>());
            plans.put(id, plan);
            return id;
        }
    }

    /** Adds a customer to a plan: distributed to ownerUserId (ASSIGNED), or open (SEA, RECOMMEND). Returns the plan customer id. */
    public static String addPlanCustomer(String planId, String state, String ownerUserId, Map<String, Object> customer) {
        synchronized (LOCK) {
            Map<String, Object> plan = plans.get(planId);
            Map<String, Object> row = new LinkedHashMap<>(customer);
            String id = Store.newId();
            row.put("id", id);
            row.put("planCustomerId", id);
            row.put("planId", planId);
            if (!Integer.valueOf(0).equals(plan.get("isMsgCall"))) {
                row.put("msgPlanId", planId);
            }
            row.put("actState", 0);
            row.put("createdTime", now());
            row.put("_state", state);
            row.put("_owner", ownerUserId);
            planCustomers.put(id, row);
            plan.remove("_finishTime");
            return id;
        }
    }

    // ---- call results, from the call-result endpoints ----

    /** A call result for a plan customer: it is the user's and called; a plan with every customer called is completed. */
    public static void planCallResult(Map<String, String> user, String planKey, String planCustomerId, Integer tipType) {
        synchronized (LOCK) {
            Map<String, Object> row = planCustomers.get(planCustomerId);
            if (row == null || (planKey != null && !planKey.isEmpty() && !planKey.equals(row.get("planId")))) {
                return;
            }
            row.put("_owner", user.get("userId"));
            row.put("_state", CALLED);
            row.put("_tipType", tipType);
            row.put("lastActionTime", now());
            Map<String, Object> plan = plans.get(row.get("planId"));
            if (plan.get("_finishTime") == null && customersOf((String) plan.get("planId"), null, null).stream()
                    .allMatch(r -> CALLED.equals(r.get("_state")))) {
                plan.put("_finishTime", System.currentTimeMillis());
            }
        }
    }

    /** A grab's call result was submitted: the entry leaves the user's grab list; its plan customer is called. */
    public static void grabCallResult(Map<String, String> user, String poolId, Integer tipType) {
        String planCustomerId;
        synchronized (LOCK) {
            Map<String, Object> entry = pool.get(poolId);
            if (entry == null || !user.get("userId").equals(entry.get("_grabbedBy"))) {
                return;
            }
            entry.put("_submitted", System.currentTimeMillis());
            planCustomerId = (String) entry.get("_planCustomerId");
        }
        planCallResult(user, null, planCustomerId, tipType);
    }

    /** A pool or plan customer by id (customer or plan customer id), as the details screens read it; else null. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> customer(String id) {
        synchronized (LOCK) {
            if (id == null) {
                return null;
            }
            if (planCustomers.containsKey(id)) {
                return view(planCustomers.get(id));
            }
            for (Map<String, Object> entry : pool.values()) {
                if (id.equals(entry.get("customerId"))) {
                    return new LinkedHashMap<>((Map<String, Object>) entry.get("_customer"));
                }
            }
            return null;
        }
    }

    // ---- endpoints ----

    /** data1: the user's message-task customers still to call, and the user's unread plans in progress. */
    private static Object hasMission(Call c) {
        int msgCallCount = 0;
        int planNotReadCount = 0;
        synchronized (LOCK) {
            for (Map<String, Object> row : planCustomers.values()) {
                Map<String, Object> plan = plans.get(row.get("planId"));
                if (Integer.valueOf(1).equals(plan.get("isMsgCall")) && ASSIGNED.equals(row.get("_state"))
                        && userId(c).equals(row.get("_owner"))) {
                    msgCallCount++;
                }
            }
            for (Map<String, Object> plan : plansOf(userId(c), 0)) {
                if (!finished(plan) && !readBy(plan).contains(userId(c))) {
                    planNotReadCount++;
                }
            }
        }
        Map<String, Object> data1 = new LinkedHashMap<>();
        data1.put("msgCallCount", msgCallCount);
        data1.put("planNotReadCount", planNotReadCount);
        Map<String, Object> answer = ok(null);
        answer.put("data1", data1);
        return answer;
    }

    /** process 1: the user's plans in progress; 3: completed; 4: the user's customers to call again. */
    private static Object planList(Call c) {
        String user = userId(c);
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (LOCK) {
            if ("4".equals(c.param("process"))) {
                for (Map<String, Object> row : planCustomers.values()) {
                    if (CALLED.equals(row.get("_state")) && user.equals(row.get("_owner")) && CALL_AGAIN.contains(row.get("_tipType"))) {
                        list.add(view(row));
                    }
                }
            } else {
                boolean done = "3".equals(c.param("process"));
                for (Map<String, Object> plan : plansOf(user, 0)) {
                    if (finished(plan) == done) {
                        list.add(planItem(plan, user));
                    }
                }
            }
        }
        return ok(page(list, c.param("pageIndex"), c.param("pageSize")));
    }

    /**
     * One plan's customers by dataType (0 the user's to call, 1 sea, 2 the user's called, 3 recommended), which
     * marks the plan read; with isMsgCall, the user's customers to call in every message (1) or cloud (2) task.
     */
    private static Object planCustomerList(Call c) {
        String user = userId(c);
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (LOCK) {
            if (!c.param("isMsgCall").isEmpty()) {
                for (Map<String, Object> row : planCustomers.values()) {
                    Map<String, Object> plan = plans.get(row.get("planId"));
                    if (c.param("isMsgCall").equals(String.valueOf(plan.get("isMsgCall")))
                            && ASSIGNED.equals(row.get("_state")) && user.equals(row.get("_owner"))) {
                        list.add(view(row));
                    }
                }
            } else {
                Map<String, Object> plan = plans.get(c.param("planKey"));
                if (plan == null) {
                    return fail("10300", "任务不存在");
                }
                readBy(plan).add(user);
                switch (c.param("dataType")) {
                    case "0":
                        list = views(customersOf(c.param("planKey"), ASSIGNED, user));
                        break;
                    case "1":
                        list = views(customersOf(c.param("planKey"), SEA, null));
                        break;
                    case "2":
                        list = views(customersOf(c.param("planKey"), CALLED, user));
                        break;
                    case "3":
                        list = views(customersOf(c.param("planKey"), RECOMMEND, null));
                        break;
                    default:
                        return fail("10200", "dataType 错误");
                }
            }
        }
        return ok(page(list, c.param("pageIndex"), c.param("pageSize")));
    }

    /** The first grab takes the entry out of the pool for others and puts its customer in the user's grab plan. */
    private static Object grab(Call c) {
        String user = userId(c);
        synchronized (LOCK) {
            Map<String, Object> entry = pool.get(c.param("poolId"));
            if (entry == null || entry.get("_submitted") != null) {
                return fail("10300", "该意向客户已不在抢单池");
            }
            Object by = entry.get("_grabbedBy");
            if (by != null && !by.equals(user)) {
                return fail("10300", "该客户已被抢");
            }
            if (by == null) {
                entry.put("_grabbedBy", user);
                entry.put("followState", 2);
                entry.put("appointTime", now());
                history.computeIfAbsent(user, k -> new ArrayList<>()).add(0, (String) entry.get("id"));
                Map<String, Object> customer = customer((String) entry.get("customerId"));
                customer.remove("id");
                customer.put("customerSource", "抢单");
                entry.put("_planCustomerId", addPlanCustomer(grabPlan(c), ASSIGNED, user, customer));
            }
        }
        return ok(Store.newId());
    }

    // ---- helpers (callers hold LOCK) ----

    /** The user's own plan for grabbed customers, made on the first grab. */
    private static String grabPlan(Call c) {
        for (Map<String, Object> plan : plans.values()) {
            if (userId(c).equals(plan.get("_grabPlanOf"))) {
                return (String) plan.get("planId");
            }
        }
        String id = addPlan("抢单客户", 0, 0, userId(c));
        plans.get(id).put("_grabPlanOf", userId(c));
        return id;
    }

    /** Plans of the user with this isMsgCall, in the order made. */
    private static List<Map<String, Object>> plansOf(String userId, int isMsgCall) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> plan : plans.values()) {
            if (Integer.valueOf(isMsgCall).equals(plan.get("isMsgCall")) && users(plan).contains(userId)) {
                list.add(plan);
            }
        }
        return list;
    }

    /** A plan's customers in state (any when null) owned by owner (any when null). */
    private static List<Map<String, Object>> customersOf(String planId, String state, String owner) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : planCustomers.values()) {
            if (row.get("planId").equals(planId) && (state == null || state.equals(row.get("_state")))
                    && (owner == null || owner.equals(row.get("_owner")))) {
                list.add(row);
            }
        }
        return list;
    }

    private static boolean finished(Map<String, Object> plan) {
        return plan.get("_finishTime") != null;
    }

    /** A plan as the plan lists read it (Task_Model). */
    private static Map<String, Object> planItem(Map<String, Object> plan, String userId) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", plan.get("planId"));
        item.put("planId", plan.get("planId"));
        item.put("planName", plan.get("planName"));
        item.put("planSource", plan.get("planSource"));
        item.put("isRead", readBy(plan).contains(userId) ? 1 : 0);
        return item;
    }

    /** One page {page, pageIndex, pageSize, pageCount}; pages are 1-based. */
    private static Map<String, Object> page(List<Map<String, Object>> all, String pageIndex, String pageSize) {
        int index = pageIndex.isEmpty() ? 1 : Math.max(1, Integer.parseInt(pageIndex));
        int size = pageSize.isEmpty() ? 20 : Math.max(1, Integer.parseInt(pageSize));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", new ArrayList<>(all.subList(Math.min(all.size(), (index - 1) * size), Math.min(all.size(), index * size))));
        data.put("pageIndex", index);
        data.put("pageSize", size);
        data.put("pageCount", (all.size() + size - 1) / size);
        return data;
    }

    private static List<Map<String, Object>> views(List<Map<String, Object>> rows) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            list.add(view(row));
        }
        return list;
    }

    /** A copy without the internal fields. */
    private static Map<String, Object> view(Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                copy.put(e.getKey(), e.getValue());
            }
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static Set<String> users(Map<String, Object> plan) {
        return (Set<String>) plan.get("_users");
    }

    @SuppressWarnings("unchecked")
    private static Set<String> readBy(Map<String, Object> plan) {
        return (Set<String>) plan.get("_readBy");
    }

    private static String userId(Call c) {
        return c.user.get("userId");
    }

    private static String str(Map<String, Object> row, String key) {
        Object v = row == null ? null : row.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
