package unnamed;

/**
 * 别名类
 *
 */
public class BaseAdAlias extends BaseAdPlugin {}
