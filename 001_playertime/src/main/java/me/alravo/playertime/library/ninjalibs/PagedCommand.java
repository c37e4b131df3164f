/*
 * Splits maxSize entries into pages of pageIncrement lines and sends one page to a command sender.
 * A PagedCommandHandler supplies the header, each line by its index, and the footer. The handler
 * must be set before sendPage is called, and the page chosen with setCurrentPage is only clamped
 * into range when a page is sent.
 */
package me.alravo.playertime.library.ninjalibs;

import org.apache.commons.lang.Validate;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PagedCommand
{
  private PagedCommandHandler handler;
  private int currentPage = 1;
  private int totalPages;
  private int pageIncrement = 5;
  private int maxSize;
  
  public PagedCommand(int maxSize)
  {
    // For example, 12 entries at 5 per page gives ceil(2.4) = 3 pages.
    this.totalPages = ((int)Math.ceil((double)maxSize / (double)this.pageIncrement));
    this.maxSize = maxSize;
  }
  
  public int getCurrentPage()
  {
    return this.currentPage;
  }
  
  public int getPageIncrement()
  {
    return this.pageIncrement;
  }
  
  public int getTotalPages()
  {
    return this.totalPages;
  }
  
  public void sendPage(CommandSender sender)
  {
    Validate.notNull(sender, "The command sender may not be null!");
    Validate.notNull(this.handler, "The message handler may not be null!");
    // Clamping runs high first, then low; with zero entries totalPages is 0, so the page drops to
    // 0 and then rises back to 1.
    if (this.currentPage > this.totalPages) {
      this.currentPage = this.totalPages;
    }
    if (this.currentPage < 1) {
      this.currentPage = 1;
    }
    // Page 3 of 12 entries at 5 per page gives start 10 and end 15, cut to 12, so indices 10 and
    // 11 are sent.
    int startIndex = (this.currentPage - 1) * this.pageIncrement;
    int endIndex = startIndex + this.pageIncrement;
    if (endIndex >= this.maxSize) {
      endIndex = this.maxSize;
    }
    sendNotNull(sender, this.handler.getHeader());
    for (int i = startIndex; i < endIndex; i++)
    {
      String content = this.handler.getContent(i);
      // Null or empty lines from the handler are skipped, so a page may show fewer lines than
      // pageIncrement.
      if ((content == null) || (content.isEmpty())) {
        continue;
      }
      sender.sendMessage(content);
    }
    sendNotNull(sender, this.handler.getFooter());
  }
  
  public void sendPage(Player player)
  {
    Validate.notNull(this.handler, "The message handler cannot be null!");
    sendPage((CommandSender)player);
  }
  
  public void setCurrentPage(int page)
  {
    this.currentPage = page;
  }
  
  public void setHandler(PagedCommandHandler handler)
  {
    this.handler = handler;
  }
  
  public void setPageIncrement(int increment)
  {
    this.pageIncrement = increment;
    // Changing the increment recomputes the page count from maxSize; calling setTotalPages
    // afterwards overrides that count directly.
    this.totalPages = ((int)Math.ceil((double)this.maxSize / (double)increment));
  }
  
  public void setTotalPages(int total)
  {
    this.totalPages = total;
  }
  
  private void sendNotNull(CommandSender sender, String message)
  {
    if (message != null) {
      sender.sendMessage(message);
    }
  }
  
  public static interface PagedCommandHandler
  {
    public abstract String getHeader();
    
    public abstract String getContent(int paramInt);
    
    public abstract String getFooter();
  }
}
