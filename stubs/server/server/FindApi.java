// Server stand-in: finding customers (发现). A store of clues (companies with a contact, position, industry,
// place, registered capital and founding year), searched by keyword, industry, position, area and distance;
// "not interested" hides a clue from that user's later lists. The position categories of the filters are here
// too. A small demo set of clues is put in at start; an administrator adds more through addClue.
package server;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class FindApi {
    /** Radius (km) of the .action lists that search around a point. */
    private static final double AREA_KM = 10;

    /** One clue; the JSON field names are the app's. */
    public static class Clue {
        public String clueId;
        public String clueEntryName;
        public String clueEntryCellphone;
        public String clueEntryComName;
        public String clueEntryMajor;
        public String clueEntryEmail;
        public String comAddress;
        public String city;
        /** Second-level industry, as the industry pickers name it. */
        public String mainIndustry;
        public String mainProduce;
        public String legalPerson;
        public String employeesNum;
        public String comType;
        /** 万元. */
        public int registedCapital;
        public int foundedYear;
        public int score;
        public int downloadCount;
        public double longitude;
        public double latitude;
    }

    /** All clues in the order added; guarded by themselves. */
    private static final List<Clue> clues = new ArrayList<>();
    /** Clue ids each user marked not interested. */
    private static final Map<String, Set<String>> notInterested = new LinkedHashMap<>();

    /** Position categories (getPositions) and the industries of HangyeEntity the demo clues use. */
    private static final String[][] POSITIONS = {
            {"管理", "总经理", "副总经理", "总监", "部门经理"},
            {"销售/市场", "销售经理", "市场经理", "客户经理", "商务专员"},
            {"技术", "技术总监", "工程师", "产品经理"},
            {"行政/财务", "行政主管", "财务经理", "采购经理", "人事经理"},
    };

    static void register() {
        synchronized (clues) {
            clues.clear();
            notInterested.clear();
        }
        demo();
        route("/cellPhone/phone/control/getPositions", c -> {
            List<Object> data = new ArrayList<>();
            for (String[] row : POSITIONS) {
                List<Object> children = new ArrayList<>();
                for (int i = 1; i < row.length; i++) {
                    children.add(map("name", row[i]));
                }
                data.add(map("name", row[0], "children", children));
            }
            return ok(data);
        });
        route("/cellPhone/discovery/searchClueByCondition", FindApi::searchByCondition);
        // The .action lists: userAccount, longitude/latitude (the point the distance is counted from), city,
        // pageIndex/pageSize; the clues as Clue_Model rows with distance (m) and download count.
        route("/cellPhone/discovery/queryClueByRecommend.action", c -> {
            double[] at = point(c.param("longitude"), c.param("latitude"));
            List<Clue> list = visible(c, inCity(c.param("city")));
            // Best rated first, the nearer one of two alike
            list.sort(Comparator.comparingInt((Clue k) -> -k.score).thenComparingDouble(k -> distance(at, k)));
            return page(c, list, at);
        });
        route("/cellPhone/discovery/queryClueByRecommendAndNormal2.action", c -> {
            double[] at = point(c.param("longitude"), c.param("latitude"));
            List<Clue> list = visible(c, inCity(c.param("city")));
            list.sort(Comparator.comparingDouble(k -> distance(at, k)));
            return page(c, list, at);
        });
        route("/cellPhone/discovery/queryClueByComLocation.action", c -> {
            double[] centre = point(c.param("longitude"), c.param("latitude"));
            List<Clue> list = visible(c, k -> centre == null || distance(centre, k) <= AREA_KM * 1000);
            list.sort(Comparator.comparingDouble(k -> distance(centre, k)));
            // The distance shown is the one from where the user is
            return page(c, list, point(c.param("currLongitude"), c.param("currLatitude")));
        });
        route("/cellPhone/discovery/queryClueByMainIndustry.action", c -> {
            double[] at = point(c.param("longitude"), c.param("latitude"));
            String industry = c.param("mainIndustry");
            List<Clue> list = visible(c, inCity(c.param("city")).and(k -> industry.isEmpty() || inIndustry(k, industry)));
            list.sort(Comparator.comparingDouble(k -> distance(at, k)));
            return page(c, list, at);
        });
        route("/cellPhone/discovery/queryClueByMultiCondition.action", c -> {
            double[] at = point(c.param("longitude"), c.param("latitude"));
            String name = c.param("clueEntryComName").trim();
            List<Clue> list = visible(c, k -> contains(k.clueEntryComName, name));
            list.sort(Comparator.comparingDouble(k -> distance(at, k)));
            return page(c, list, at);
        });
        route("/cellPhone/discovery/markNotInterestedClueByUserID.action", c -> {
            Clue clue = clue(c.param("clueId"));
            Map<String, Object> answer;
            if (clue == null) {
                answer = fail("10300", "线索不存在");
                answer.put("result", 1);
                return answer;
            }
            synchronized (clues) {
                notInterested.computeIfAbsent(c.user.get("userId"), k -> new HashSet<>()).add(clue.clueId);
            }
            answer = ok(null);
            answer.put("result", 0);
            return answer;
        });
        route("/cellPhone/discovery/queryClubByClueId.action", FindApi::detail);
        route("/cellPhone/discovery/queryRecommendClueByClueId", FindApi::detail);
    }

    /** Adds a clue (as an administrator would) and returns it with its made id. */
    public static Clue addClue(String company, String name, String phone, String position, String industry,
                               String city, String address, double longitude, double latitude,
                               int capital, int foundedYear, String product) {
        Clue k = new Clue();
        k.clueId = Store.newId();
        k.clueEntryComName = company;
        k.clueEntryName = name;
        k.clueEntryCellphone = phone;
        k.clueEntryMajor = position;
        k.mainIndustry = industry;
        k.city = city;
        k.comAddress = address;
        k.longitude = longitude;
        k.latitude = latitude;
        k.registedCapital = capital;
        k.foundedYear = foundedYear;
        k.mainProduce = product;
        k.legalPerson = name;
        k.clueEntryEmail = "";
        k.comType = "有限责任公司";
        k.employeesNum = String.valueOf(10 + capital / 10);
        k.score = 60 + (int) (Math.abs((long) company.hashCode()) % 40);
        synchronized (clues) {
            clues.add(k);
        }
        return k;
    }

    /** Every clue, in the order added. */
    public static List<Clue> clues() {
        synchronized (clues) {
            return new ArrayList<>(clues);
        }
    }

    /** searchClueByCondition (JSON body): the filters of the find screens, paged by from (1-based page) and size. */
    private static Object searchByCondition(Call c) {
        String keyword = c.param("keyword").trim();
        String company = c.param("company").trim();
        String product = c.param("product").trim();
        String industry = c.param("industry").trim();
        String major = c.param("major").trim();
        int[] capital = range(c.param("regCapital"));
        int[] years = range(c.param("createTime"));
        double[] at = null;
        double radius = Double.MAX_VALUE;
        String[] location = c.param("location").split(",");
        if (location.length >= 2) {
            at = point(location[0], location[1]);
            radius = location.length > 2 ? num(location[2], AREA_KM) * 1000 : AREA_KM * 1000;
        }
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        double[] centre = at;
        double within = radius;
        List<Clue> list = visible(c, k -> (keyword.isEmpty() || contains(k.clueEntryComName, keyword)
                || contains(k.comAddress, keyword) || contains(k.clueEntryName, keyword) || contains(k.mainProduce, keyword))
                && (company.isEmpty() || contains(k.clueEntryComName, company))
                && (product.isEmpty() || contains(k.mainProduce, product))
                && (industry.isEmpty() || inIndustry(k, industry))
                && (major.isEmpty() || contains(k.clueEntryMajor, major))
                && (capital == null || within(k.registedCapital, capital))
                && (years == null || within(thisYear - k.foundedYear, years))
                && (centre == null || distance(centre, k) <= within));
        String orderType = c.param("orderType");
        boolean up = "1".equals(c.param("order"));
        Comparator<Clue> order = null;
        if ("1".equals(orderType)) {
            order = Comparator.comparingInt(k -> k.registedCapital);
        } else if ("2".equals(orderType)) {
            // createTime: the founding date, older first when ascending
            order = Comparator.comparingInt(k -> k.foundedYear);
        } else if ("3".equals(orderType)) {
            order = Comparator.comparingInt(k -> k.score);
        }
        if (order != null) {
            list.sort(up ? order : order.reversed());
        } else if (centre != null) {
            list.sort(Comparator.comparingDouble(k -> distance(centre, k)));
        }
        Set<String> companies = new LinkedHashSet<>();
        for (Clue k : list) {
            companies.add(k.clueEntryComName);
        }
        int size = Math.max(1, num(c.param("size"), 20));
        int from = Math.max(1, num(c.param("from"), 1));
        List<Object> rows = new ArrayList<>();
        for (int i = (from - 1) * size; i < list.size() && i < from * size; i++) {
            rows.add(row(list.get(i), centre));
        }
        Map<String, Object> answer = ok(rows);
        answer.put("data1", String.valueOf(list.size()));
        answer.put("dataTotal", companies.size());
        answer.put("serverTime", System.currentTimeMillis());
        return answer;
    }

    private static Object detail(Call c) {
        Clue k = clue(c.param("clueId"));
        if (k == null) {
            return fail("10300", "线索不存在");
        }
        // Each look at a clue's contact data counts as a download
        synchronized (clues) {
            k.downloadCount++;
        }
        Map<String, Object> data = row(k, null);
        data.put("clueEntryEmail", k.clueEntryEmail);
        data.put("comInfo", k.clueEntryComName + "，主营" + k.mainProduce);
        data.put("comType", k.comType);
        data.put("createTime", k.foundedYear + "-01-01 00:00:00");
        data.put("employeesNum", k.employeesNum);
        data.put("legalPerson", k.legalPerson);
        data.put("mainIndustry", k.mainIndustry);
        data.put("mainProduce", k.mainProduce);
        data.put("registedCapital", k.registedCapital + "万");
        return ok(data);
    }

    /** The clues the caller has not marked not interested that pass the test, in the order added. */
    private static List<Clue> visible(Call c, Predicate<Clue> test) {
        synchronized (clues) {
            Set<String> hidden = notInterested.getOrDefault(c.user.get("userId"), new HashSet<>());
            List<Clue> list = new ArrayList<>();
            for (Clue k : clues) {
                if (!hidden.contains(k.clueId) && test.test(k)) {
                    list.add(k);
                }
            }
            return list;
        }
    }

    /** One page (pageIndex, pageSize) of Clue_Model rows, with the distance from at when it is known. */
    private static Object page(Call c, List<Clue> list, double[] at) {
        int size = Math.max(1, num(c.param("pageSize"), 20));
        int index = Math.max(1, num(c.param("pageIndex"), 1));
        List<Object> rows = new ArrayList<>();
        for (int i = (index - 1) * size; i < list.size() && i < index * size; i++) {
            Clue k = list.get(i);
            Map<String, Object> row = row(k, at);
            row.put("downloadCount", k.downloadCount);
            row.put("recoDebugMsg", "同行业:" + k.mainIndustry + ",注册资本:" + k.registedCapital + "万");
            rows.add(row);
        }
        return ok(rows);
    }

    private static Map<String, Object> row(Clue k, double[] at) {
        Map<String, Object> row = map("clueId", k.clueId, "clueEntryName", k.clueEntryName,
                "clueEntryCellphone", k.clueEntryCellphone, "clueEntryComName", k.clueEntryComName,
                "clueEntryMajor", k.clueEntryMajor, "comAddress", k.comAddress);
        row.put("isShowDistance", at == null ? 0 : 1);
        row.put("distance", at == null ? 0 : (int) Math.round(distance(at, k)));
        return row;
    }

    private static Clue clue(String id) {
        synchronized (clues) {
            for (Clue k : clues) {
                if (k.clueId.equals(id)) {
                    return k;
                }
            }
        }
        return null;
    }

    /** The city the screens send ("深圳市", "深圳") names the clue's city; an empty one is every city. */
    private static Predicate<Clue> inCity(String city) {
        String name = city == null ? "" : city.trim().replaceAll("市$", "");
        return k -> name.isEmpty() || "null".equals(name) || k.city.startsWith(name);
    }

    /** The industry pickers send a second-level name; a first-level one ("金融") takes in all of its own. */
    private static boolean inIndustry(Clue k, String industry) {
        if (industry.equals(k.mainIndustry)) {
            return true;
        }
        for (String[] group : INDUSTRIES) {
            if (group[0].equals(industry) && Arrays.asList(group).contains(k.mainIndustry)) {
                return true;
            }
        }
        return false;
    }

    /** The industries of the pickers (HangyeEntity): a first-level name, then its second-level ones. */
    private static final String[][] INDUSTRIES = {
            {"IT/互联网", "计算机软件", "互联网/电子商务", "IT服务", "计算机硬件", "通信/电信"},
            {"金融", "银行", "保险", "证券/基金/期货", "投资/融资"},
            {"房地产/建筑", "房地产开发", "建筑/建材/工程", "物业管理", "装修装饰"},
            {"制造业", "机械/设备", "汽车及零配件", "电子/半导体", "仪器仪表", "原材料加工"},
            {"消费品", "快速消费品", "服装/纺织/皮革", "家具/家电", "食品/饮料", "日用品/化妆品"},
            {"商业服务", "咨询", "广告/会展/公关", "人力资源", "法律", "财务/审计/税务"},
            {"贸易/物流", "批发/零售", "进出口贸易", "物流/仓储", "交通/运输"},
            {"文化/传媒", "影视/媒体", "出版/印刷", "文化/体育/娱乐"},
            {"教育/培训", "学校教育", "职业培训"},
            {"医疗/医药", "医疗/护理/卫生", "制药/生物工程", "医疗设备/器械"},
            {"能源/化工", "石油/化工", "能源/矿产", "电力/水利", "环保"},
            {"生活服务", "酒店/餐饮", "旅游/度假", "美容/保健", "家政服务"},
            {"政府/农业/其他", "政府/公共事业", "非营利组织", "农/林/牧/渔", "其他"},
    };

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }

    /** "min,max" (an empty max is open): null when not given. */
    private static int[] range(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.split(",", -1);
        return new int[]{num(parts[0], 0), parts.length > 1 && !parts[1].trim().isEmpty() ? num(parts[1], Integer.MAX_VALUE) : Integer.MAX_VALUE};
    }

    private static boolean within(int value, int[] range) {
        return value >= range[0] && value < range[1];
    }

    /** {longitude, latitude}, or null when either is missing or 0 (the app's "no fix yet"). */
    private static double[] point(String longitude, String latitude) {
        double lng = num(longitude, 0.0);
        double lat = num(latitude, 0.0);
        return lng == 0 || lat == 0 ? null : new double[]{lng, lat};
    }

    /** Metres from at to the clue (haversine); 0 when at is unknown. */
    static double distance(double[] at, Clue k) {
        if (at == null) {
            return 0;
        }
        double lat1 = Math.toRadians(at[1]);
        double lat2 = Math.toRadians(k.latitude);
        double dLat = lat1 - lat2;
        double dLng = Math.toRadians(at[0]) - Math.toRadians(k.longitude);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2)));
        return s * 6378137;
    }

    private static int num(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static double num(String value, double def) {
        try {
            double d = Double.parseDouble(value.trim());
            return Double.isNaN(d) ? def : d;
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    /** The demo clues: companies around the districts of the city database. */
    private static void demo() {
        String[][] places = {
                {"北京", "北京市东城区", "116.4160", "39.9288"}, {"北京", "北京市朝阳区", "116.4431", "39.9215"},
                {"上海", "上海市浦东新区", "121.5447", "31.2215"}, {"广州", "广州市天河区", "113.3613", "23.1247"},
                {"深圳", "深圳市南山区", "113.9304", "22.5333"}, {"杭州", "杭州市西湖区", "120.1300", "30.2592"},
        };
        String[][] companies = {
                {"云帆软件", "计算机软件", "企业管理软件"}, {"启明电子商务", "互联网/电子商务", "网上商城运营"},
                {"恒信保险经纪", "保险", "企业财产保险"}, {"鼎盛机械设备", "机械/设备", "数控机床"},
                {"远景咨询", "咨询", "管理咨询"}, {"通达物流", "物流/仓储", "仓储配送"},
                {"博学教育", "职业培训", "职业技能培训"}, {"华信通信", "通信/电信", "通信设备"},
        };
        String[] names = {"张伟", "王芳", "李强", "刘洋", "陈静", "杨帆", "赵磊", "黄丽"};
        int n = 0;
        for (int p = 0; p < places.length; p++) {
            for (int i = p % 2; i < companies.length; i += 2, n++) {
                String[] place = places[p];
                String[] company = companies[i];
                String[] positions = POSITIONS[n % POSITIONS.length];
                // Spread a few hundred metres apart around the district
                double lng = Double.parseDouble(place[2]) + (n % 5 - 2) * 0.004;
                double lat = Double.parseDouble(place[3]) + (n % 3 - 1) * 0.003;
                addClue(place[0] + company[0] + "有限公司", names[n % names.length], String.format("139%08d", 10000000 + n * 7919),
                        positions[1 + n % (positions.length - 1)], company[1], place[0], place[1] + (n + 1) * 8 + "号",
                        lng, lat, 50 * (1 + n % 25), 2005 + n % 17, company[2]);
            }
        }
    }
}
